package com.yahoo.mobile.client.android.guide.feeds;

import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import rx.functions.Action1;

/**
 * Subscriber action that tracks a feed sidebar open for the loaded feed, with params from
 * FeedEventParams.
 */
public final class FeedEventAction implements Action1<GsonFeeds.Feed> {

  final FeedTabController tabController;

  public FeedEventAction(FeedTabController tabController) {
    this.tabController = tabController;
  }

  @Override
  public void call(GsonFeeds.Feed feed) {
    tabController.analytics.trackFeedSidebarOpen(FeedEventParams.toParams(feed));
  }
}
