/*
 * Dagger factory that builds ExperimentSettings from three providers. create stores the providers,
 * and each get call asks every provider for a value and constructs a new ExperimentSettings, so
 * nothing is cached here and repeated calls return distinct instances.
 */
package com.yahoo.mobile.client.android.guide.support;

import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExperimentSettingsFactory implements Factory<ExperimentSettings> {
  private final Provider<Tracker> experimentsProvider;
  private final Provider<FeatureFlags> settingsProvider;
  private final Provider<GuideCore> coreProvider;

  private ExperimentSettingsFactory(Provider<Tracker> experimentsProvider,
      Provider<FeatureFlags> settingsProvider,
      Provider<GuideCore> coreProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get.
    assert experimentsProvider != null;
    this.experimentsProvider = experimentsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  @Override
  public ExperimentSettings get() {
    return new ExperimentSettings(experimentsProvider.get(), settingsProvider.get(), coreProvider.get());
  }

  public static Factory<ExperimentSettings> create(Provider<Tracker> experimentsProvider,
      Provider<FeatureFlags> settingsProvider,
      Provider<GuideCore> coreProvider) {
    return new ExperimentSettingsFactory(experimentsProvider, settingsProvider, coreProvider);
  }
}
