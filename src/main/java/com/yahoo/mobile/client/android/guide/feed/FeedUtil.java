/*
 * Builds a parameter map from a feed's id and name under the keys "feed_id" and "feed_title".
 */
package com.yahoo.mobile.client.android.guide.feed;

import com.yahoo.mobile.client.android.guide.inject.PerFeeds;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import java.util.HashMap;
import java.util.Map;

@PerFeeds
public class FeedUtil {
    public Map<String, Object> buildParams(GsonFeeds.Feed feed) {
        Map<String, Object> params = new HashMap<>();
        // A null feed yields an empty map rather than null.
        if (feed != null) {
            params.put("feed_id", feed.getId());
            params.put("feed_title", feed.getName());
        }
        return params;
    }
}
