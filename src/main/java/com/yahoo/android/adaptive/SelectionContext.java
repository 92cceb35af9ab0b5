package com.yahoo.android.adaptive;

import com.google.android.exoplayer2.Format;

/**
 * What the selection rules see on one update: the formats (highest bitrate first), the current
 * index, the buffered duration and the four duration limits, all in microseconds.
 */
public final class SelectionContext {
    public final Format[] formats;
    public final int currentIndex;
    public final long bufferedDurationUs;
    public final long minDurationForIncreaseUs;
    public final long maxDurationForDecreaseUs;
    public final long minDurationForRetainUs;
    public final long maxDurationForRetainUs;

    public SelectionContext(Format[] formats, int currentIndex, long bufferedDurationUs,
                            long minDurationForIncreaseUs, long maxDurationForDecreaseUs,
                            long minDurationForRetainUs, long maxDurationForRetainUs) {
        this.formats = formats;
        this.currentIndex = currentIndex;
        this.bufferedDurationUs = bufferedDurationUs;
        this.minDurationForIncreaseUs = minDurationForIncreaseUs;
        this.maxDurationForDecreaseUs = maxDurationForDecreaseUs;
        this.minDurationForRetainUs = minDurationForRetainUs;
        this.maxDurationForRetainUs = maxDurationForRetainUs;
    }
}
