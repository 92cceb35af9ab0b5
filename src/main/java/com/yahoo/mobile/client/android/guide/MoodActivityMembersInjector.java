/*
 * Injects four dependencies into a MoodActivity. Each provider given to create is queried once per
 * injectMembers call, and its value is written straight into a field. The providers decide whether
 * those values are new or shared.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.MembersInjector;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import javax.inject.Provider;

public final class MoodActivityMembersInjector
    implements MembersInjector<MoodActivity> {

  private final Provider<SystemBarOffsets> systemBarOffsetsProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<FeatureFlags> featureFlagsProvider;
  private final Provider<GuideCore> guideCoreProvider;

  private MoodActivityMembersInjector(
      Provider<SystemBarOffsets> systemBarOffsetsProvider,
      Provider<Tracker> trackerProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<GuideCore> guideCoreProvider) {
    // The provider null checks are active only when assertions are enabled.
    assert systemBarOffsetsProvider != null;
    this.systemBarOffsetsProvider = systemBarOffsetsProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert featureFlagsProvider != null;
    this.featureFlagsProvider = featureFlagsProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  @Override
  public final void injectMembers(final MoodActivity instance) {
    // A null activity throws NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // drawerPresenter takes the SystemBarOffsets and tracker3 the Tracker.
    instance.drawerPresenter = systemBarOffsetsProvider.get();
    instance.tracker3 = trackerProvider.get();
    // sessionTracker takes the FeatureFlags and core the GuideCore.
    instance.sessionTracker = featureFlagsProvider.get();
    instance.core = guideCoreProvider.get();
  }

  public static MembersInjector<MoodActivity> create(
      Provider<SystemBarOffsets> systemBarOffsetsProvider,
      Provider<Tracker> trackerProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<GuideCore> guideCoreProvider) {
    return new MoodActivityMembersInjector(systemBarOffsetsProvider, trackerProvider, featureFlagsProvider, guideCoreProvider);
  }
}
