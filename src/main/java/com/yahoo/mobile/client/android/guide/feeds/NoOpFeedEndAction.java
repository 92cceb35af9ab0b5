/*
 * Error action that ignores any Throwable it receives, so a failing feed load has no visible
 * effect.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import rx.functions.Action1;

public final class NoOpFeedEndAction implements Action1<Throwable> {

  final FeedTabController tabController;

  public NoOpFeedEndAction(FeedTabController tabController) {
    this.tabController = tabController;
  }

  @Override
  public void call(Throwable throwable) {
    // Do nothing.
  }
}
