/* Stand-in: bandwidth meter in the form the SDK's adaptive code calls (bits per second). */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    long NO_ESTIMATE = -1;

    interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }

    long getBandwidth();

    long getInstantaneousBandwidth();
}
