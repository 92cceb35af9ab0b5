/*
 * Dependency-injection factory for WatchModel. It holds providers for the player list, the source
 * string and GuideCore. Each get() builds a new model from fresh provider values; there is no
 * member injection step here.
 */
package com.yahoo.mobile.client.android.guide.watch;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.List;

public final class WatchModel_Factory implements Factory<WatchModel> {
  private final Provider<List<GsonExtendedMovie.Player>> playersProvider;

  private final Provider<String> sourceProvider;

  private final Provider<GuideCore> coreProvider;

  public WatchModel_Factory(
      Provider<List<GsonExtendedMovie.Player>> playersProvider,
      Provider<String> sourceProvider,
      Provider<GuideCore> coreProvider) {  
    assert playersProvider != null;
    this.playersProvider = playersProvider;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  @Override
  public WatchModel get() {  
    // Arguments are pulled in constructor order: players, source, core.
    return new WatchModel(
        playersProvider.get(), sourceProvider.get(), coreProvider.get());
  }

  /**
   * Static creation point that passes straight to the constructor.
   */
  public static Factory<WatchModel> create(
      Provider<List<GsonExtendedMovie.Player>> playersProvider,
      Provider<String> sourceProvider,
      Provider<GuideCore> coreProvider) {  
    return new WatchModel_Factory(playersProvider, sourceProvider, coreProvider);
  }
}
