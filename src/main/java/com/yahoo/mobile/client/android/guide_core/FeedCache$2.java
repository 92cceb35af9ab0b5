package com.yahoo.mobile.client.android.guide_core;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the cached feed for the key while it is still valid, then completes.
 */
final class FeedCache$2 implements Observable.OnSubscribe {

  final FeedCache cache;
  final String key;

  FeedCache$2(FeedCache cache, String key) {
    this.cache = cache;
    this.key = key;
  }

  @Override
  public final void call(Object obj) {
    Subscriber subscriber = (Subscriber) obj;
    final FeedCache.Entry entry = this.cache.entries.get(this.key);
    // A missing or expired entry emits nothing, and the expired entry stays in the map. Completion
    // is signalled either way.
    if (entry != null && entry.isValid()) {
      subscriber.onNext(entry.feed);
    }
    subscriber.onCompleted();
  }
}
