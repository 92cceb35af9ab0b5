package com.yahoo.mobile.client.android.guide.feeds;

import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import rx.functions.Action1;

/**
 * Subscriber action that tracks a feed search open for the loaded feed; a null feed sends empty
 * params.
 */
public final class FeedEventEndAction implements Action1<GsonFeeds.Feed> {

  final FeedTabController tabController;

  public FeedEventEndAction(FeedTabController tabController) {
    this.tabController = tabController;
  }

  @Override
  public void call(GsonFeeds.Feed feed) {
    tabController.analytics.trackFeedSearchOpen(FeedEventParams.toParams(feed));
  }

}
