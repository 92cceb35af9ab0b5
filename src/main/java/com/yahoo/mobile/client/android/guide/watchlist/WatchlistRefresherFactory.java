/*
 * Dagger factory that creates a new WatchlistRefresher on each get(). It takes the activity,
 * manager, view and tracker from four providers, in the constructor's order.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WatchlistRefresherFactory implements Factory<WatchlistRefresher> {
  private final Provider<BaseGuideActivity> contextProvider;

  private final Provider<WatchlistManager> managerProvider;

  private final Provider<WatchlistView> viewProvider;

  private final Provider<Tracker> analyticsProvider;

  @Override
  public WatchlistRefresher get() {
    // Each get() also calls viewProvider.get(). If that provider builds a new WatchlistView each
    // time, this inflates the watchlist layout again.
    return new WatchlistRefresher(contextProvider.get(), managerProvider.get(), viewProvider.get(), analyticsProvider.get());
  }

  /**
   * The asserts check only the providers and only when JVM assertions are on. Null values from
   * get() are passed through.
   */
  private WatchlistRefresherFactory(Provider<BaseGuideActivity> contextProvider, Provider<WatchlistManager> managerProvider, Provider<WatchlistView> viewProvider, Provider<Tracker> analyticsProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static Factory<WatchlistRefresher> create(Provider<BaseGuideActivity> contextProvider, Provider<WatchlistManager> managerProvider, Provider<WatchlistView> viewProvider, Provider<Tracker> analyticsProvider) {
    return new WatchlistRefresherFactory(contextProvider, managerProvider, viewProvider, analyticsProvider);
  }
}
