/*
 * Marker interface with two implementations, one holding nothing and one keeping the feed header
 * passed to its constructor.
 */
package com.yahoo.mobile.client.android.guide.feed.hero;

import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

public interface AnalyticsAdapter {

    class NoOpAnalytics implements AnalyticsAdapter {
    }

    class StandardAnalytics implements AnalyticsAdapter {
        private final GsonFeeds.Header header;

        public StandardAnalytics(GsonFeeds.Header header) {
            this.header = header;
        }

    }
}
