/*
 * Writes a WatchlistRefresher and a Navigator2 into a WatchlistActivity. create stores the two
 * providers, and each injectMembers call reads both once.
 */
package com.yahoo.mobile.client.android.guide;

import com.yahoo.mobile.client.android.guide.watchlist.WatchlistRefresher;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WatchlistActivityMembersInjector implements MembersInjector<WatchlistActivity> {
  private final Provider<WatchlistRefresher> watchlistStoreProvider;
  private final Provider<Navigator2> watchlistManagerProvider;

  private WatchlistActivityMembersInjector(Provider<WatchlistRefresher> watchlistStoreProvider, 
      Provider<Navigator2> watchlistManagerProvider) {  
    // The asserts guard against null providers only when assertions are enabled.
    assert watchlistStoreProvider != null;
    this.watchlistStoreProvider = watchlistStoreProvider;
    assert watchlistManagerProvider != null;
    this.watchlistManagerProvider = watchlistManagerProvider;
  }

  @Override
  public void injectMembers(WatchlistActivity instance) {  
    // A null activity throws before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // watchlistPresenter takes the WatchlistRefresher from watchlistStoreProvider, and
    // layoutHolder takes the Navigator2 from watchlistManagerProvider, in that order.
    instance.watchlistPresenter = watchlistStoreProvider.get();
    instance.layoutHolder = watchlistManagerProvider.get();
  }

  public static MembersInjector<WatchlistActivity> create(
      Provider<WatchlistRefresher> watchlistStoreProvider, 
      Provider<Navigator2> watchlistManagerProvider) {  
    return new WatchlistActivityMembersInjector(watchlistStoreProvider, watchlistManagerProvider);
  }
}
