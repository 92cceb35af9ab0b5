/*
 * Supplies a PlayerClickHandler on demand for Dagger by taking a GuideCore, a NavigationFacade and
 * an Analytics from their providers and handing them to DetailModule.createPlayerClickHandler. The
 * constructor, or the static create shortcut, stores the module and the three providers. get then
 * runs the whole chain again on every call, so this factory caches nothing.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.watch.PlayerClickHandler;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class DetailModule_ProvidePlayerClickHandlerFactory implements Factory<PlayerClickHandler> {
  private final DetailModule module;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<NavigationFacade> navigationFacadeProvider;
  private final Provider<Analytics> analyticsProvider;

  public DetailModule_ProvidePlayerClickHandlerFactory(
      DetailModule module,
      Provider<GuideCore> guideCoreProvider,
      Provider<NavigationFacade> navigationFacadeProvider,
      Provider<Analytics> analyticsProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null argument is stored
    // and only fails later, when get dereferences it.
    assert module != null;
    this.module = module;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert navigationFacadeProvider != null;
    this.navigationFacadeProvider = navigationFacadeProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PlayerClickHandler get() {  
    // Providers are read in the parameter order of createPlayerClickHandler: core, then
    // navigation, then analytics.
    PlayerClickHandler provided = module.createPlayerClickHandler(guideCoreProvider.get(), navigationFacadeProvider.get(), analyticsProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PlayerClickHandler> create(
      DetailModule module,
      Provider<GuideCore> guideCoreProvider,
      Provider<NavigationFacade> navigationFacadeProvider,
      Provider<Analytics> analyticsProvider) {  
    return new DetailModule_ProvidePlayerClickHandlerFactory(module, guideCoreProvider, navigationFacadeProvider, analyticsProvider);
  }
}
