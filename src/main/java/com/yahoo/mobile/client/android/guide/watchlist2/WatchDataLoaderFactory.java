/*
 * Dagger factory that creates a new WatchDataLoader on each get(). Because WatchDataLoader loads
 * in its constructor, every get() also starts a data load and a tracking call. Its four
 * dependencies are taken from their providers at get() time.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import java.util.Map;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class WatchDataLoaderFactory implements Factory<WatchDataLoader> {
  private final Provider<PlayerListMerger> sourceProvider;
  private final Provider<GenericListView> listViewProvider;
  private final Provider<Tracker> apiProvider;
  private final Provider<Map<String, Object>> paramsProvider;

  @Override public WatchDataLoader get() {
    // Provider order matches the WatchDataLoader constructor: source, list view, tracker, then
    // params.
    return new WatchDataLoader(sourceProvider.get(), listViewProvider.get(), apiProvider.get(), paramsProvider.get());
  }

  private WatchDataLoaderFactory(Provider<PlayerListMerger> sourceProvider, Provider<GenericListView> listViewProvider, Provider<Tracker> apiProvider, Provider<Map<String, Object>> paramsProvider) {  
    // Each assert runs only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;  
    assert listViewProvider != null;
    this.listViewProvider = listViewProvider;  
    assert apiProvider != null;
    this.apiProvider = apiProvider;  
    assert paramsProvider != null;
    this.paramsProvider = paramsProvider;  
  }  

  /**
   * This is the only entry point, because the constructor is private.
   */
  public static Factory<WatchDataLoader> create(Provider<PlayerListMerger> sourceProvider, Provider<GenericListView> listViewProvider, Provider<Tracker> apiProvider, Provider<Map<String, Object>> paramsProvider) {
      return new WatchDataLoaderFactory(sourceProvider, listViewProvider, apiProvider, paramsProvider);
  }
}
