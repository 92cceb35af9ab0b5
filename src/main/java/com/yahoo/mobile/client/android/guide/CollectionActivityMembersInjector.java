/*
 * Writes four dependencies into a CollectionActivity. Each Provider given to create is kept and
 * queried once per injectMembers call, and the value is assigned straight to an activity field.
 * Whether repeated calls share objects depends on the Providers supplied.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.MembersInjector;
import com.yahoo.mobile.client.android.guide.browse.SearchController;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import javax.inject.Provider;

public final class CollectionActivityMembersInjector
    implements MembersInjector<CollectionActivity> {

  private final Provider<SystemBarOffsets> presenterProvider;
  private final Provider<FeatureFlags> featureFlagsProvider;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<SearchController> viewModelProvider;

  /**
   * These asserts run only when assertions are enabled. Otherwise a null provider is stored and
   * fails only when injectMembers calls get on it.
   */
  private CollectionActivityMembersInjector(
      Provider<SystemBarOffsets> presenterProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<SearchController> viewModelProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert featureFlagsProvider != null;
    this.featureFlagsProvider = featureFlagsProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public final void injectMembers(final CollectionActivity instance) {
    // A null activity throws before any provider is called, so no provider work is wasted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names do not follow the types: presenter takes the SystemBarOffsets, navigator2 takes
    // the FeatureFlags, guideCore2 the GuideCore and viewModel the SearchController.
    instance.presenter = presenterProvider.get();
    instance.navigator2 = featureFlagsProvider.get();
    instance.guideCore2 = guideCoreProvider.get();
    instance.viewModel = viewModelProvider.get();
  }

  public static MembersInjector<CollectionActivity> create(
      Provider<SystemBarOffsets> presenterProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<SearchController> viewModelProvider) {
    return new CollectionActivityMembersInjector(presenterProvider, featureFlagsProvider, guideCoreProvider, viewModelProvider);
  }
}
