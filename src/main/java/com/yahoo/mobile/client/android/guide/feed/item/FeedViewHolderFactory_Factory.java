/*
 * Dagger factory that builds a new FeedViewHolderFactory on each get(), using the hero click
 * listener, feed id string and feed model from its three providers. It does no member injection
 * and no caching.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedViewHolderFactory_Factory implements Factory<FeedViewHolderFactory> {
  private final Provider<OnHeroClickListener> heroClickListenerProvider;

  private final Provider<String> feedIdProvider;

  private final Provider<FeedModel> feedModelProvider;

  public FeedViewHolderFactory_Factory(
      Provider<OnHeroClickListener> heroClickListenerProvider,
      Provider<String> feedIdProvider,
      Provider<FeedModel> feedModelProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException in get().
    assert heroClickListenerProvider != null;
    this.heroClickListenerProvider = heroClickListenerProvider;
    assert feedIdProvider != null;
    this.feedIdProvider = feedIdProvider;
    assert feedModelProvider != null;
    this.feedModelProvider = feedModelProvider;
  }

  @Override
  public FeedViewHolderFactory get() {
    return new FeedViewHolderFactory(
        heroClickListenerProvider.get(), feedIdProvider.get(), feedModelProvider.get());
  }

  public static Factory<FeedViewHolderFactory> create(
      Provider<OnHeroClickListener> heroClickListenerProvider,
      Provider<String> feedIdProvider,
      Provider<FeedModel> feedModelProvider) {
    return new FeedViewHolderFactory_Factory(
        heroClickListenerProvider, feedIdProvider, feedModelProvider);
  }
}
