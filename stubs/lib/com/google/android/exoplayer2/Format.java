/* Stand-in: ExoPlayer 2.x media format; only the bitrate the SDK reads. */
package com.google.android.exoplayer2;

public final class Format {
    public final int bitrate;

    public Format(int bitrate) {
        this.bitrate = bitrate;
    }
}
