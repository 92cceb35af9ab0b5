/*
 * Dagger factory that returns a new WatchlistHolder on each get(), with its fields filled by the
 * given members injector.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WatchlistHolderFactory implements Factory<WatchlistHolder> {
  private final MembersInjector<WatchlistHolder> provider;

  @Override
  public WatchlistHolder get() {
    // The holder is built empty, then injected before it is returned.
    return MembersInjectors.injectMembers(provider, new WatchlistHolder());
  }

  private WatchlistHolderFactory(MembersInjector<WatchlistHolder> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<WatchlistHolder> create(MembersInjector<WatchlistHolder> provider) {
    return new WatchlistHolderFactory(provider);
  }
}
