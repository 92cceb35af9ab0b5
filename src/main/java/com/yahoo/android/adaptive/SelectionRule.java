package com.yahoo.android.adaptive;

import android.util.Pair;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * One vote in a track selection: the index it wants (or {@link SelectionConstants#NO_INDEX}) and
 * its reason.
 */
public interface SelectionRule {
    Pair<Integer, String> evaluate(SelectionContext context, BandwidthMeter bandwidthMeter);
}
