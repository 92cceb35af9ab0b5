package com.yahoo.mobile.client.android.guide.feeds;

import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import rx.functions.Action1;

/**
 * Subscriber action that tracks an event end for the loaded feed; a null feed sends empty params.
 */
public final class FeedEventEndAction implements Action1<GsonFeeds.Feed> {

  final FeedTabController tabController;

  public FeedEventEndAction(FeedTabController tabController) {
    this.tabController = tabController;
  }

  @Override
  public void call(GsonFeeds.Feed feed) {
    tabController.analytics.trackEventEnd(FeedEventParams.toParams(feed));
  }

}
