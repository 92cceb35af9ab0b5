/*
 * Contract for announcing player events on a view: mode changes, remaining time, caption state,
 * progress, and play or pause. The String varargs carry values formatted into the message.
 */
package com.yahoo.mobile.client.android.yvideosdk.util.accessibility;

import android.view.View;

public interface AccessibilityAnnouncer {
    void announceToWindowed(final View view);

    void announceToFullscreen(final View view);

    void announceTimeRemaining(final View view, final String... remainingTime);

    void announceClosedCaptions(final View view, final boolean enabled);

    void announceVideoProgress(final View view, final String... timers);

    void announcePlay(final View view);

    void announcePause(final View view);
}
