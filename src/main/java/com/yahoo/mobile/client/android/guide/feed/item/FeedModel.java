/*
 * Wraps GuideCore.getFeed for one feed id. As each feed comes through, it records the feed's id,
 * name and uri in a params map, which FeedPresenter and FeedScrollListener pass to analytics.
 * getParams returns a copy, so callers cannot change the stored map. The map stays empty until the
 * first feed has passed through a subscribed fetchFeed stream.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import com.yahoo.mobile.client.android.guide.inject.PerFeedItem;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * Contains feed data
 */
@PerFeedItem
public class FeedModel {
    private final GuideCore guideCore;
    private final String feedId;
    /**
     * Filled only by the doOnNext callback in fetchFeed. It always holds the same three keys,
     * overwritten by each feed.
     */
    private final Map<String, Object> params;

    public FeedModel(String feedId, GuideCore guideCore) {
        this.feedId = feedId;
        this.guideCore = guideCore;
        params = new HashMap<>();
    }

    Observable<GsonFeeds.Feed> fetchFeed() {
        // doOnNext runs only while someone is subscribed, and it runs before downstream operators
        // such as observeOn.
        return guideCore.getFeed(feedId).doOnNext(new Action1<GsonFeeds.Feed>() {
            @Override
            public void call(GsonFeeds.Feed feed) {
                storeFeedParams(feed);
            }

            private void storeFeedParams(GsonFeeds.Feed feed) {
                params.put("feed_id", feed.getId());
                params.put("feed_title", feed.getName());
                params.put("uri", feed.getUri());
            }
        });
    }

    public Map<String, Object> getParams() {
        // Returns a snapshot: later feeds do not change a map that has already been handed out.
        return new HashMap<>(params);
    }
}
