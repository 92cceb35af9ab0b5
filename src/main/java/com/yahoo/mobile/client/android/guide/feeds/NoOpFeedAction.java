/*
 * Error action that drops any Throwable, so a failed feed load subscribed with it neither crashes
 * nor reports anything.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import rx.functions.Action1;

public final class NoOpFeedAction implements Action1<Throwable> {

  final FeedTabController tabController;

  public NoOpFeedAction(FeedTabController tabController) {
    this.tabController = tabController;
  }

  @Override
  public void call(Throwable throwable) {
    // Do nothing.
  }
}
