/*
 * Callbacks for a new list of caption cues and for changes in caption visibility.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface CaptionListener {
    void onCues(final List<Cue> cues);

    void onVisibilityChanged(final boolean isVisible);
}
