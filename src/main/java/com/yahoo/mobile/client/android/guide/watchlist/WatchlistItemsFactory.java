/*
 * Dagger factory as a single-constant enum: create always returns INSTANCE, and get builds a fresh
 * WatchlistItems on every call.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

public enum WatchlistItemsFactory implements dagger.internal.Factory<com.yahoo.mobile.client.android.guide.watchlist.WatchlistItems> {
  INSTANCE;

  @Override
  public com.yahoo.mobile.client.android.guide.watchlist.WatchlistItems get() {  
    return new WatchlistItems();
  }

  public static dagger.internal.Factory<com.yahoo.mobile.client.android.guide.watchlist.WatchlistItems> create() {  
    return INSTANCE;
  }
}
