package com.yahoo.android.adaptive;

import android.util.Pair;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Votes for the highest bitrate the bandwidth estimate carries. It moves up only with at least
 * minDurationForIncreaseUs buffered and down only with less than maxDurationForDecreaseUs
 * buffered; otherwise, or without an estimate, it does not vote.
 */
final class BandwidthRule implements SelectionRule {

    @Override
    public Pair<Integer, String> evaluate(SelectionContext context, BandwidthMeter bandwidthMeter) {
        long bandwidth = bandwidthMeter.getBandwidth();
        if (bandwidth == BandwidthMeter.NO_ESTIMATE) {
            return Pair.create(SelectionConstants.NO_INDEX, SelectionConstants.DEFAULT_REASON);
        }
        // formats are sorted highest bitrate first, so the last one is the fallback
        int ideal = context.formats.length - 1;
        for (int i = 0; i < context.formats.length; i++) {
            if (context.formats[i].bitrate <= bandwidth) {
                ideal = i;
                break;
            }
        }
        if (ideal < context.currentIndex && context.bufferedDurationUs >= context.minDurationForIncreaseUs) {
            return Pair.create(ideal, "bandwidth_up");
        }
        if (ideal > context.currentIndex && context.bufferedDurationUs < context.maxDurationForDecreaseUs) {
            return Pair.create(ideal, "bandwidth_down");
        }
        return Pair.create(SelectionConstants.NO_INDEX, SelectionConstants.DEFAULT_REASON);
    }
}
