/*
 * Per-feed-item Dagger scope that injects a FeedFragment and exposes that item's FeedPresenter.
 */
package com.yahoo.mobile.client.android.guide.inject;

import com.yahoo.mobile.client.android.guide.feed.item.FeedFragment;
import com.yahoo.mobile.client.android.guide.feed.item.FeedPresenter;

@PerFeedItem
public interface FeedItemComponent {
  void inject(FeedFragment fragment);
  FeedPresenter getFeedPresenter();
}
