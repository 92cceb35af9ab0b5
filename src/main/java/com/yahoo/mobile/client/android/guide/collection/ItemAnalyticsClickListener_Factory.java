/*
 * Builds an ItemAnalyticsClickListener from a Provider of Analytics and a Provider of the
 * analytics key String, as a Dagger Factory. The constructor keeps both providers, get() creates a
 * new listener on each call, and create() is a static wrapper. Unlike the other factories here, it
 * has no members injector.
 */
package com.yahoo.mobile.client.android.guide.collection;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;

public final class ItemAnalyticsClickListener_Factory implements Factory<ItemAnalyticsClickListener> {
  private final javax.inject.Provider<Analytics> analyticsProvider;
  private final javax.inject.Provider<String> analyticsKeyProvider;

  public ItemAnalyticsClickListener_Factory(
      javax.inject.Provider<Analytics> analyticsProvider,
      javax.inject.Provider<String> analyticsKeyProvider) {
    // Asserts apply only with assertions enabled; otherwise a null provider fails in get().
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert analyticsKeyProvider != null;
    this.analyticsKeyProvider = analyticsKeyProvider;
  }

  @Override
  public ItemAnalyticsClickListener get() {
    // Both providers are queried on every call, so each listener gets whatever key and Analytics
    // they supply at that moment.
    return new ItemAnalyticsClickListener(analyticsProvider.get(), analyticsKeyProvider.get());
  }

  /**
   * Typed as Factory, so callers depend only on get().
   */
  public static Factory<ItemAnalyticsClickListener> create(
      javax.inject.Provider<Analytics> analyticsProvider,
      javax.inject.Provider<String> analyticsKeyProvider) {
    return new ItemAnalyticsClickListener_Factory(analyticsProvider, analyticsKeyProvider);
  }
}
