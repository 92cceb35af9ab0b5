/* Stand-in: ExoPlayer 2.x default bandwidth meter: bytes over time of the last transfer. */
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
    protected long estimate = NO_ESTIMATE;
    protected long startMs;
    protected long bytes;

    @Override
    public synchronized long getBandwidth() {
        return estimate;
    }

    @Override
    public synchronized long getInstantaneousBandwidth() {
        return estimate;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        startMs = SystemClock.elapsedRealtime();
        bytes = 0;
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytesTransferred) {
        bytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - startMs);
        estimate = bytes * 8000 / elapsed;
    }
}
