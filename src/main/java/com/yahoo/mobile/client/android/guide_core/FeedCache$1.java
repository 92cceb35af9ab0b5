package com.yahoo.mobile.client.android.guide_core;

import rx.functions.Action1;

/**
 * Marks a feed as served from the cache.
 */
final class FeedCache$1 implements Action1 {

  final FeedCache cache;

  FeedCache$1(FeedCache cache) {
    this.cache = cache;
  }

  /**
   * Sets the flag on the emitted feed object itself, not on a copy.
   */
  @Override
  public final void call(Object obj) {
    ((GsonFeeds.Feed) obj).setCached(true);
  }
}
