/*
 * Builds a player launcher from four provided services and three movie-module values: link,
 * summary and extras. Each get() asks all four providers once, in the order core, controller,
 * navigator, tracker. It then passes them to the constructor in a different order, with the
 * navigator ahead of the controller.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerLauncher;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MovieControllerFactory implements Factory<PlayerLauncher> {
  private final MovieModule module;
  private final Provider<GuideCore> coreProvider;
  private final Provider<PlayerController> repositoryProvider;
  private final Provider<Navigator2> navigatorProvider;
  private final Provider<Tracker> configProvider;
  private MovieControllerFactory(
      MovieModule module,
      Provider<GuideCore> coreProvider,
      Provider<PlayerController> repositoryProvider,
      Provider<Navigator2> navigatorProvider,
      Provider<Tracker> configProvider) {
    assert module != null;
    this.module = module;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }
  
  @Override
  public PlayerLauncher get() {  
    // Providers run in this sequence on every call, so reordering these lines changes when each
    // dependency is obtained.
    GuideCore core = coreProvider.get();
    PlayerController controller = repositoryProvider.get();
    Navigator2 navigator = navigatorProvider.get();
    Tracker tracker = configProvider.get();
    // Arguments go in as core, navigator, controller and tracker, then link, summary and extras,
    // not in fetch order. Nothing here checks link, summary or extras for null. A constructor call
    // never yields null, so this check always passes.
    return Preconditions.checkNotNull(
          new PlayerLauncher(core, navigator, controller, tracker, module.link, module.summary, module.extras), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<PlayerLauncher> create(
      MovieModule module,
      Provider<GuideCore> coreProvider,
      Provider<PlayerController> repositoryProvider,
      Provider<Navigator2> navigatorProvider,
      Provider<Tracker> configProvider) {  
    return new MovieControllerFactory(module, coreProvider, repositoryProvider, navigatorProvider, configProvider);
  }
}
