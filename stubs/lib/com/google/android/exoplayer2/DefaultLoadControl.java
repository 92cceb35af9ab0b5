/* Stand-in: ExoPlayer 2.x default load control; keeps the last selected bitrate. */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
    protected int selectedBitrate;

    @Override
    public void setSelectedTrackBitRate(int bitrate) {
        this.selectedBitrate = bitrate;
    }
}
