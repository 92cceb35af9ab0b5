/*
 * Builds MoodAnalyticsClickListener instances from analytics and MoodModel providers. Each get()
 * call constructs a new listener from the providers' current values, with no members injection
 * step.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;

public final class MoodAnalyticsClickListener_Factory
    implements Factory<MoodAnalyticsClickListener> {
  private final Provider<Analytics> analyticsProvider;
  private final Provider<MoodModel> modelProvider;

  public MoodAnalyticsClickListener_Factory(
      Provider<Analytics> analyticsProvider,
      Provider<MoodModel> modelProvider) {
    // These null checks run only when Java assertions are enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public MoodAnalyticsClickListener get() {
    // Both providers are queried on every call, so the factory keeps no instance of its own.
    return new MoodAnalyticsClickListener(analyticsProvider.get(), modelProvider.get());
  }

  public static Factory<MoodAnalyticsClickListener> create(
      Provider<Analytics> analyticsProvider,
      Provider<MoodModel> modelProvider) {
    return new MoodAnalyticsClickListener_Factory(analyticsProvider, modelProvider);
  }
}
