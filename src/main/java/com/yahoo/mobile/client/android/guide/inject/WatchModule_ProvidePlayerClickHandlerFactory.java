/*
 * Produces a PlayerClickHandler on each get(). It pulls one object each from the GuideCore,
 * NavigationFacade and Analytics providers through b(), then passes them to
 * WatchModule.providePlayerClickHandler, which adds the module's own analytics map.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.watch.PlayerClickHandler;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class WatchModule_ProvidePlayerClickHandlerFactory implements a_2 {
  private final WatchModule module;
  private final b.a.a_2<GuideCore> coreProvider;
  private final b.a.a_2<NavigationFacade> navigationFacadeProvider;
  private final b.a.a_2<Analytics> analyticsProvider;

  /**
   * Untyped form of get(); calling it also creates a new handler.
   */
  @Override
  public Object b() {
    return get();
  }

  public WatchModule_ProvidePlayerClickHandlerFactory(
      WatchModule module, b.a.a_2<GuideCore> coreProvider, b.a.a_2<NavigationFacade> navigationFacadeProvider, b.a.a_2<Analytics> analyticsProvider) {
    // Each of the four arguments is checked only when assertions are enabled; with assertions off,
    // a null provider fails inside get().
    assert module != null;
    this.module = module;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
    assert navigationFacadeProvider != null;
    this.navigationFacadeProvider = navigationFacadeProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public PlayerClickHandler get() {
    // Arguments are evaluated left to right: coreProvider is queried first, then
    // navigationFacadeProvider, then analyticsProvider. A failure in one stops the later ones.
    PlayerClickHandler result = module.providePlayerClickHandler(coreProvider.b(), navigationFacadeProvider.b(), analyticsProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<PlayerClickHandler> create(
      WatchModule module, b.a.a_2<GuideCore> coreProvider, b.a.a_2<NavigationFacade> navigationFacadeProvider, b.a.a_2<Analytics> analyticsProvider) {
    return new WatchModule_ProvidePlayerClickHandlerFactory(module, coreProvider, navigationFacadeProvider, analyticsProvider);
  }
}
