/*
 * Fills WatchlistHolder's four package-private fields from four providers. WatchlistHolderFactory
 * runs it on each new holder. Every injectMembers call asks each provider again, so a holder gets
 * whatever the providers return at that moment.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide.WatchlistActivity;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WatchlistHolderMembersInjector implements MembersInjector<WatchlistHolder> {
  private final Provider<WatchlistManager> managerProvider;

  private final Provider<WatchlistActivity> activityProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<WatchlistItems> stateProvider;

  @Override
  public void injectMembers(WatchlistHolder instance) {
    // A null holder fails at once, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.manager = managerProvider.get();
    instance.activity = activityProvider.get();
    instance.tracker = trackerProvider.get();
    instance.state = stateProvider.get();
  }

  /**
   * The parameter order is manager, activity, tracker, state, and create() uses the same order.
   * The asserts run only when JVM assertions are enabled.
   */
  private WatchlistHolderMembersInjector(Provider<WatchlistManager> managerProvider, Provider<WatchlistActivity> activityProvider, Provider<Tracker> trackerProvider, Provider<WatchlistItems> stateProvider) {
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert stateProvider != null;
    this.stateProvider = stateProvider;
  }

  public static MembersInjector<WatchlistHolder> create(Provider<WatchlistManager> managerProvider, Provider<WatchlistActivity> activityProvider, Provider<Tracker> trackerProvider, Provider<WatchlistItems> stateProvider) {
    return new WatchlistHolderMembersInjector(managerProvider, activityProvider, trackerProvider, stateProvider);
  }
}
