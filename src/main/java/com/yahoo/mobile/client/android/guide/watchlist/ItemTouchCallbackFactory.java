/*
 * Builds an ItemTouchCallback for Dagger: get takes one value from each of the activity, items and
 * presenter providers, constructs the callback, and returns it after
 * MembersInjectors.injectMembers has run the members injector over it.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide.WatchlistActivity;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

public final class ItemTouchCallbackFactory implements dagger.internal.Factory<com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallback> {
  private final MembersInjector<com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallback> membersInjector;
  private final javax.inject.Provider<WatchlistActivity> activityProvider;
  private final javax.inject.Provider<WatchlistItems> itemsProvider;
  private final javax.inject.Provider<WatchlistHolder> presenterProvider;

  /**
   * Each call to get asks every provider again, so whether two callbacks share an activity, items
   * or presenter depends on how those providers are scoped.
   */
  @Override
  public com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallback get() {  
    return MembersInjectors.injectMembers(
        membersInjector, new ItemTouchCallback(activityProvider.get(), itemsProvider.get(), presenterProvider.get()));
  }

  /**
   * The constructor is private, so create is the only way in; the asserts reject null arguments
   * only when the JVM runs with assertions enabled.
   */
  private ItemTouchCallbackFactory(
      MembersInjector<com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallback> membersInjector, 
      javax.inject.Provider<WatchlistActivity> activityProvider, 
      javax.inject.Provider<WatchlistItems> itemsProvider, 
      javax.inject.Provider<WatchlistHolder> presenterProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert itemsProvider != null;
    this.itemsProvider = itemsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.internal.Factory<com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallback> create(
      MembersInjector<com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallback> membersInjector, 
      javax.inject.Provider<WatchlistActivity> activityProvider, 
      javax.inject.Provider<WatchlistItems> itemsProvider, 
      javax.inject.Provider<WatchlistHolder> presenterProvider) {  
    return new ItemTouchCallbackFactory(membersInjector, activityProvider, itemsProvider, presenterProvider);
  }
}
