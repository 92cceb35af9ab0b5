/*
 * Supplies a PlayerClickHandler for the episode detail screen by drawing GuideCore,
 * NavigationFacade and Analytics from their providers. It passes them to
 * EpisodeDetailModule.createPlayerClickHandler, which adds the module's merged analytics map. The
 * module builds a new handler each time and this factory caches nothing, so every get yields a
 * distinct handler that still shares the one analytics map.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.watch.PlayerClickHandler;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class EpisodeDetailModule_ProvidePlayerClickHandlerFactory implements Factory<PlayerClickHandler> {
  private final EpisodeDetailModule module;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<NavigationFacade> navigationFacadeProvider;
  private final Provider<Analytics> analyticsProvider;

  public EpisodeDetailModule_ProvidePlayerClickHandlerFactory(
      EpisodeDetailModule module,
      Provider<GuideCore> guideCoreProvider,
      Provider<NavigationFacade> navigationFacadeProvider,
      Provider<Analytics> analyticsProvider) {  
    // Constructor arguments are checked only when assertions are enabled; without them a null
    // provider is kept and surfaces as a NullPointerException from get.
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
    // Argument order must match the signature of createPlayerClickHandler: core, then navigation,
    // then analytics.
    PlayerClickHandler provided = module.createPlayerClickHandler(guideCoreProvider.get(), navigationFacadeProvider.get(), analyticsProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PlayerClickHandler> create(
      EpisodeDetailModule module,
      Provider<GuideCore> guideCoreProvider,
      Provider<NavigationFacade> navigationFacadeProvider,
      Provider<Analytics> analyticsProvider) {  
    return new EpisodeDetailModule_ProvidePlayerClickHandlerFactory(module, guideCoreProvider, navigationFacadeProvider, analyticsProvider);
  }
}
