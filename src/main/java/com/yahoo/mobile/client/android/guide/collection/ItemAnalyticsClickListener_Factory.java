package com.yahoo.mobile.client.android.guide.collection;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;

public final class ItemAnalyticsClickListener_Factory implements a_2<ItemAnalyticsClickListener> {
  private final b.a.a_2<Analytics> analyticsProvider;
  private final b.a.a_2<String> analyticsKeyProvider;

  public ItemAnalyticsClickListener_Factory(
      b.a.a_2<Analytics> analyticsProvider,
      b.a.a_2<String> analyticsKeyProvider) {
    // Asserts apply only with assertions enabled; otherwise a null provider fails in b().
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert analyticsKeyProvider != null;
    this.analyticsKeyProvider = analyticsKeyProvider;
  }

  @Override
  public ItemAnalyticsClickListener b() {
    // Each call builds a new listener; no members injection follows.
    return new ItemAnalyticsClickListener(analyticsProvider.b(), analyticsKeyProvider.b());
  }

  public static a_2<ItemAnalyticsClickListener> create(
      b.a.a_2<Analytics> analyticsProvider,
      b.a.a_2<String> analyticsKeyProvider) {
    return new ItemAnalyticsClickListener_Factory(analyticsProvider, analyticsKeyProvider);
  }
}
