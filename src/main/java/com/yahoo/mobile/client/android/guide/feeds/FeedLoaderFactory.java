/*
 * Dagger factory that builds a new FeedLoader on each get, using the GuideCore its provider
 * returns at that moment rather than at construction.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedLoaderFactory implements Factory<FeedLoader> {
  private final Provider<GuideCore> guideCoreProvider;

  @Override public FeedLoader get() {
    return new FeedLoader(guideCoreProvider.get());
  }

  private FeedLoaderFactory(Provider<GuideCore> guideCoreProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider shows up later, as a
    // NullPointerException in get.
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  public static Factory<FeedLoader> create(Provider<GuideCore> guideCoreProvider) {
    return new FeedLoaderFactory(guideCoreProvider);
  }
}
