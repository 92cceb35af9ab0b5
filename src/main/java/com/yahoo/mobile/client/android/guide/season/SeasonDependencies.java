package com.yahoo.mobile.client.android.guide.season;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import java.util.Map;

public final class SeasonDependencies {

    /**
     * Holds the EpisodeViewHolder2, not a FragmentManager. All fields are final and set once in the
     * constructor.
     */
    public final EpisodeViewHolder2 fragmentManager;
    public final Tracker analytics;
    public final Map<String,Object> analyticsParams;

    public SeasonDependencies(EpisodeViewHolder2 fragmentManager, Tracker analytics, Map<String, Object> analyticsParams) {
        this.fragmentManager = fragmentManager;
        this.analytics = analytics;
        this.analyticsParams = analyticsParams;
    }
}
