package com.yahoo.mobile.client.android.guide.support;

import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

/**
 * Builds a new ExperimentSettings on every get(). Each dependency is pulled from its provider at
 * that moment.
 */
public final class ExperimentSettingsFactory implements a.a.b_2<ExperimentSettings> {
  private final javax.a.a_2<Tracker> experimentsProvider;
  private final javax.a.a_2<FeatureFlags> settingsProvider;
  private final javax.a.a_2<GuideCore> coreProvider;

  /**
   * Private: instances come only from create(). The null checks run only when assertions are
   * enabled.
   */
  private ExperimentSettingsFactory(javax.a.a_2<Tracker> experimentsProvider,
      javax.a.a_2<FeatureFlags> settingsProvider,
      javax.a.a_2<GuideCore> coreProvider) {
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

  public static a.a.b_2<ExperimentSettings> create(javax.a.a_2<Tracker> experimentsProvider,
      javax.a.a_2<FeatureFlags> settingsProvider,
      javax.a.a_2<GuideCore> coreProvider) {
    return new ExperimentSettingsFactory(experimentsProvider, settingsProvider, coreProvider);
  }
}
