/*
 * Keeps a SeasonFragment and an analytics map from construction and combines them into a
 * SeasonAdapter.HolderFactory when asked.
 */
package com.yahoo.mobile.client.android.guide.inject;

import com.yahoo.mobile.client.android.guide.season.SeasonAdapter;
import com.yahoo.mobile.client.android.guide.season.SeasonFragment;

import java.util.Map;

public class SeasonModule {

    private final SeasonFragment fragment;
    private final Map<String, Object> analyticsParams;

    public SeasonModule(
            final SeasonFragment fragment, final Map<String, Object> analyticsParams) {
        this.fragment = fragment;
        this.analyticsParams = analyticsParams;
    }

    @PerSeason
    SeasonAdapter.HolderFactory provideHolderFactory() {
        // fragment.l() is called each time this method runs, not at construction, and a new
        // HolderFactory is built on every call.
        return new SeasonAdapter.HolderFactory(fragment.l(), analyticsParams);
    }
}
