/*
 * Builds FeatureAdapter instances on demand. Each get() call constructs a new adapter from the
 * analytics listener provider's current value, then runs the members injector on it before
 * returning it.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeatureAdapter_Factory implements Factory<FeatureAdapter> {
  private final MembersInjector<FeatureAdapter> membersInjector;
  private final Provider<MoodAnalyticsClickListener> analyticsListenerProvider;

  public FeatureAdapter_Factory(
      MembersInjector<FeatureAdapter> membersInjector,
      Provider<MoodAnalyticsClickListener> analyticsListenerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert analyticsListenerProvider != null;
    this.analyticsListenerProvider = analyticsListenerProvider;
  }

  @Override
  public FeatureAdapter get() {
    FeatureAdapter instance = new FeatureAdapter(analyticsListenerProvider.get());
    // Member injection must follow construction, since it fills fields of an instance that already
    // exists.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FeatureAdapter> create(
      MembersInjector<FeatureAdapter> membersInjector,
      Provider<MoodAnalyticsClickListener> analyticsListenerProvider) {
    return new FeatureAdapter_Factory(membersInjector, analyticsListenerProvider);
  }
}
