package com.yahoo.mobile.client.android.guide.season;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import java.util.Map;

public final class SeasonDependencies {

    /**
     * Holds a SeasonHost, not a FragmentManager. All fields are final and set once in the
     * constructor.
     */
    public final SeasonHost fragmentManager;
    public final Tracker analytics;
    public final Map<String,Object> analyticsParams;

    public SeasonDependencies(SeasonHost fragmentManager, Tracker analytics, Map<String, Object> analyticsParams) {
        this.fragmentManager = fragmentManager;
        this.analytics = analytics;
        this.analyticsParams = analyticsParams;
    }
}
