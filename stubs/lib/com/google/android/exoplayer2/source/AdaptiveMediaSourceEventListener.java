/* Stand-in: ExoPlayer 2.x adaptive source listener (format switches). */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public interface AdaptiveMediaSourceEventListener {
    void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason,
                                   Object trackSelectionData, long mediaTimeMs);
}
