/*
 * Dagger factory for EpisodeHolderFactory, which is built from a position, a player click handler
 * and a parameter map. It does no member injection, so the constructed object is returned
 * directly, and create() only wraps the three providers.
 */
package com.yahoo.mobile.client.android.guide.episode;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.watch.PlayerClickHandler;

import java.util.Map;

public final class EpisodeHolderFactory_Factory implements Factory<EpisodeHolderFactory> {
  private final Provider<Integer> positionProvider;
  private final Provider<PlayerClickHandler> playerClickHandlerProvider;
  private final Provider<Map<String, Object>> paramsProvider;

  public EpisodeHolderFactory_Factory(
      Provider<Integer> positionProvider,
      Provider<PlayerClickHandler> playerClickHandlerProvider,
      Provider<Map<String, Object>> paramsProvider) {
    // These checks are asserts, active only when the JVM runs with assertions enabled.
    assert positionProvider != null;
    this.positionProvider = positionProvider;
    assert playerClickHandlerProvider != null;
    this.playerClickHandlerProvider = playerClickHandlerProvider;
    assert paramsProvider != null;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public EpisodeHolderFactory get() {      
    // The three providers are queried again on each get(), so every call yields a separate
    // EpisodeHolderFactory.
    return new EpisodeHolderFactory(
        positionProvider.get(), playerClickHandlerProvider.get(), paramsProvider.get());
  }

  public static Factory<EpisodeHolderFactory> create(
      Provider<Integer> positionProvider,
      Provider<PlayerClickHandler> playerClickHandlerProvider,
      Provider<Map<String, Object>> paramsProvider) {    
    return new EpisodeHolderFactory_Factory(
        positionProvider, playerClickHandlerProvider, paramsProvider);
  }
}
