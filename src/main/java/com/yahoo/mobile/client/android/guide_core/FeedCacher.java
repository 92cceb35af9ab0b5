/*
 * Keeps the latest feeds response in memory with an expiry measured on the elapsed-realtime clock.
 * Each write replaces the single held entry. Reads go through a cold Observable that checks
 * freshness when subscribed, and purge or expire drop or age out the entry. The stored URI stays
 * readable after expiry, which lets the network layer reuse it.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.os.SystemClock;

import rx.Observable;
import rx.Subscriber;

public class FeedCacher implements CachedObservable<GsonFeeds> {
    private FeedsTtl ttl;

    @Override
    public void put(GsonFeeds gsonFeeds) {
        saveFeeds(gsonFeeds);
    }

    /* package */ static class FeedsTtl {
        private final SystemClockWrapper clock;

        private final GsonFeeds feeds;
        private long expiryTime;

        FeedsTtl(SystemClockWrapper clock, GsonFeeds feeds, long ttlMillis) {
            this.clock = clock;
            this.feeds = feeds;
            // With the one-hour TTL from the module, saving at elapsed 10,000 ms gives an expiry
            // of 3,610,000 ms.
            this.expiryTime = clock.elapsedMillis() + ttlMillis;
        }

        boolean isFresh() {
            return clock.elapsedMillis() < expiryTime;
        }

        void invalidate() {
            // Elapsed realtime is never negative, so this minimum makes isFresh false from now on
            // while the feeds and URI remain held.
            expiryTime = Integer.MIN_VALUE;
        }
    }

    public Observable<GsonFeeds.Feed> getFirstFeed(final String userDisplayName) {
        return get().compose(RxUtils.filterFeedByName(userDisplayName)).take(1);
    }

    /* package */ static class SystemClockWrapper {
        long elapsedMillis() {
            return SystemClock.elapsedRealtime();
        }
    }

    private final SystemClockWrapper clock;
    private final long ttlMillis;

    FeedCacher(SystemClockWrapper clock, long ttlMillis) {
        this.clock = clock;
        this.ttlMillis = ttlMillis;
    }

    @Override
    public void purge() {
        ttl = null;
    }

    @Override
    public Observable<GsonFeeds> get() {
        return Observable.create(new Observable.OnSubscribe<GsonFeeds>() {
            @Override
            public void call(Subscriber<? super GsonFeeds> subscriber) {
                // Freshness is checked at each subscription, so the same Observable can emit the
                // feeds once and later only complete.
                if (ttl != null && ttl.isFresh()) {
                    subscriber.onNext(ttl.feeds);
                }
                subscriber.onCompleted();
            }
        });
    }

    public void saveFeeds(GsonFeeds gsonFeeds) {
        ttl = new FeedsTtl(clock, gsonFeeds, ttlMillis);
    }

    public boolean hasCachedUri() {
        return ttl != null
                && ttl.feeds.getUri() != null
                && ttl.feeds.getUri().length() > 0;
    }

    public String getCachedUri() {
        return (ttl != null) ? ttl.feeds.getUri() : null;
    }

    public void expire() {
        if (ttl != null) {
            ttl.invalidate();
        }
    }
}
