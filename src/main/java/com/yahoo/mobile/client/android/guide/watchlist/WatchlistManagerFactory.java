/*
 * Dagger factory that builds a new WatchlistManager from the GuideCore and BcookieManager
 * providers on each get().
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WatchlistManagerFactory implements Factory<WatchlistManager> {
  private final Provider<GuideCore> guideCoreProvider;

  private final Provider<BcookieManager> repositoryProvider;

  @Override
  public WatchlistManager get() {
    // The constructor calls start(), so each manager made here subscribes to the bcookie stream
    // right away.
    return new WatchlistManager(guideCoreProvider.get(), repositoryProvider.get());
  }

  /**
   * The asserts check only the providers and only when JVM assertions are on. Null values from
   * get() are not checked.
   */
  private WatchlistManagerFactory(Provider<GuideCore> guideCoreProvider, Provider<BcookieManager> repositoryProvider) {
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static Factory<WatchlistManager> create(Provider<GuideCore> guideCoreProvider, Provider<BcookieManager> repositoryProvider) {
    return new WatchlistManagerFactory(guideCoreProvider, repositoryProvider);
  }
}
