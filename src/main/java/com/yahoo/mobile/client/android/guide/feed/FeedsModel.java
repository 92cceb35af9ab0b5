/*
 * Exposes the feed list from GuideCore.getFeedsStub as an Observable, and derives from it an
 * Observable of the single feed at a given position.
 */
package com.yahoo.mobile.client.android.guide.feed;

import com.yahoo.mobile.client.android.guide.inject.PerFeeds;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.Observable;
import rx.functions.Func1;

@PerFeeds
public class FeedsModel {
    private final GuideCore guideCore;

    public FeedsModel(GuideCore guideCore) {
        this.guideCore = guideCore;
    }

    public Observable<GsonFeeds> fetchFeeds() {
        return guideCore.getFeedsStub();
    }

    public Observable<GsonFeeds.Feed> getFeed(final int position) {
        return fetchFeeds().map(new Func1<GsonFeeds, GsonFeeds.Feed>() {
            @Override
            public GsonFeeds.Feed call(GsonFeeds gsonFeeds) {
                // An out-of-range position makes get throw inside map, and the exception reaches
                // subscribers as an error, not a value.
                return gsonFeeds.getFeeds().get(position);
            }
        });
    }
}
