/*
 * Turns a position in the feed list into that feed's full data. It fetches the feed list stub from
 * GuideCore, then asks GuideCore for the feed whose id sits at that position.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.Observable;
import rx.functions.Func1;

/**
 * Use Case class that manages loading of Feeds by their position in the feed list.
 */
public final class FeedLoader {

  final GuideCore guideCore;

  public FeedLoader(GuideCore core) {
    guideCore = core;
  }

  /**
   * Emits the full feed at position. A position outside the list fails inside the flatMap
   * function, so it reaches the subscriber as an error.
   */
  public Observable<GsonFeeds.Feed> loadFeed(final int position) {
    return guideCore.getFeedsStub()
        .flatMap(new Func1<GsonFeeds, Observable<GsonFeeds.Feed>>() {
          @Override
          public Observable<GsonFeeds.Feed> call(final GsonFeeds feeds) {
            return guideCore
                .getFeed(feeds.getFeeds().get(position).getId());
          }
        });
  }
}
