package com.yahoo.mobile.client.android.guide.browse;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

/**
 * Reports video clicks to the tracker.
 */
public final class TrackingClickListener implements VideoClickListener {

    private final Tracker analytics;
    private final String moduleName;

    public TrackingClickListener(final Tracker analytics,
                                 final String moduleName) {
        this.analytics = analytics;
        this.moduleName = moduleName;
    }

    @Override
    public final void onVideoClick(final GsonBasicVideo video, final int position) {
        // Reports the click as a list program select, tagged with the module name and the video's
        // position in its list.
        analytics.trackListProgramSelect(moduleName, video.getId(), video.getTitle(), video.getType(), position);
    }
}
