/* Stand-in: ExoPlayer 2.x load control (with the selected-bitrate hook the SDK's adaptive code calls). */
package com.google.android.exoplayer2;

public interface LoadControl {
    void setSelectedTrackBitRate(int bitrate);
}
