/* Stand-in: the adaptive library's load control; like the default one, it keeps the last selected bitrate. */
package com.yahoo.android.media.adaptive;

import com.google.android.exoplayer2.DefaultLoadControl;

public class AdaptiveLoadControl extends DefaultLoadControl {

    public AdaptiveLoadControl(int minBufferMs, int maxBufferMs, long bufferForPlaybackMs,
                               long bufferForPlaybackAfterRebufferMs, CustomBandwidthMeter bandwidthMeter) {
    }
}
