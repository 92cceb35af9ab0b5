/* Stand-in: the adaptive library's bandwidth meter: bytes over time of each transfer, scaled by the factor, reported to the listener. */
package com.yahoo.android.media.adaptive;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class CustomBandwidthMeter extends DefaultBandwidthMeter {
    private final Handler handler;
    private final EventListener listener;
    private final float bandwidthFactor;

    public CustomBandwidthMeter(Handler handler, EventListener listener, int collectionIntervalMs,
                                float bandwidthFactor, int sampleQueueLength, int instanceSampleQueueLength) {
        this.handler = handler;
        this.listener = listener;
        this.bandwidthFactor = bandwidthFactor;
    }

    @Override
    public void onTransferEnd(Object source) {
        final int elapsed;
        final long sampleBytes;
        final long bitrate;
        synchronized (this) {
            elapsed = (int) Math.max(1, SystemClock.elapsedRealtime() - startMs);
            sampleBytes = bytes;
            estimate = (long) (bytes * 8000 / elapsed * bandwidthFactor);
            bitrate = estimate;
        }
        if (handler != null && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBandwidthSample(elapsed, sampleBytes, bitrate);
                }
            });
        }
    }
}
