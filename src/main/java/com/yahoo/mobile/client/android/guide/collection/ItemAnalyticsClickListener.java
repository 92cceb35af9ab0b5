/*
 * Reports a click on a video in the list to Analytics. The report carries the analytics key fixed
 * at construction, along with the video's id, title and position.
 */
package com.yahoo.mobile.client.android.guide.collection;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.inject.PerCollectionActivity;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

@PerCollectionActivity
public class ItemAnalyticsClickListener implements BasicVideoAnalyticsClickListener {
    private final Analytics analytics;
    private final String analyticsKey;

    public ItemAnalyticsClickListener(Analytics analytics, String analyticsKey) {
        this.analytics = analytics;
        this.analyticsKey = analyticsKey;
    }

    @Override
    public void onVideoClick(GsonBasicVideo video, int position) {
        // The position is logged exactly as the caller passes it, with no check against the list.
        analytics.logListProgramSelect(analyticsKey, video.getId(), video.getTitle(), position);
    }
}
