/*
 * Builds a PlayerLauncher for one episode screen. It takes GuideCore, Navigator2, PlayerController
 * and Tracker from their providers and adds the episode title, one image URL and the parameter map
 * from the EpisodeModule. A new launcher is made on every get() call, and each call asks all four
 * providers again, so the launcher sees whatever instances they hand out at that moment.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerLauncher;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.support.ImageUtils2;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class EpisodeViewModelFactory implements Factory<PlayerLauncher> {

  private final EpisodeModule module;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<Navigator2> navigatorProvider;
  private final Provider<PlayerController> playerControllerProvider;
  private final Provider<Tracker> trackerProvider;

  @Override
  public PlayerLauncher get() {
    // Java evaluates these arguments left to right, so the providers are queried in the order
    // core, navigator, player controller, tracker before the episode fields are read.
    return Preconditions.checkNotNull(new PlayerLauncher(guideCoreProvider.get(),
                    navigatorProvider.get(),
                    playerControllerProvider.get(),
                    trackerProvider.get(),
                    module.episode.getTitle(),
                    ImageUtils2.getLastImageUrl(module.episode.getImages()),
                    module.params),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  private EpisodeViewModelFactory(EpisodeModule module, Provider<GuideCore> guideCoreProvider,
                                  Provider<Navigator2> navigatorProvider, Provider<PlayerController> playerControllerProvider,
                                  Provider<Tracker> trackerProvider) {
    assert (module != null);
    this.module = module;
    assert (guideCoreProvider != null);
    this.guideCoreProvider = guideCoreProvider;
    assert (navigatorProvider != null);
    this.navigatorProvider = navigatorProvider;
    assert (playerControllerProvider != null);
    this.playerControllerProvider = playerControllerProvider;
    assert (trackerProvider != null);
    this.trackerProvider = trackerProvider;
  }

  public static Factory<PlayerLauncher> create(EpisodeModule module, Provider<GuideCore> guideCoreProvider,
                                               Provider<Navigator2> navigatorProvider,
                                               Provider<PlayerController> playerControllerProvider, Provider<Tracker> trackerProvider) {
    return new EpisodeViewModelFactory(module, guideCoreProvider, navigatorProvider, playerControllerProvider, trackerProvider);
  }
}
