/*
 * Handles a pull-to-refresh gesture. It expires the cache, starts the refresh timer if it is not
 * already running, reloads the feed, and sends a refresh event with a copy of the feed parameters.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.yahoo.mobile.client.android.guide.tracking.RefreshTimer;

final class FeedPresenterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final FeedPresenter presenter;
  
  FeedPresenterRefreshListener(FeedPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public final void onRefresh()
  {
    presenter.guideCore.expireCache();
    RefreshTimer refreshTimer = presenter.loadState;
    // If a refresh is already running, its start time is kept, so repeated pulls are timed from
    // the first.
    if (!refreshTimer.refreshing)
    {
      refreshTimer.refreshing = true;
      refreshTimer.startTime = RefreshTimer.now();
    }
    presenter.loadFeed();
    presenter.tracker.trackFeedRefresh(presenter.feedContext.getParams());
  }
}
