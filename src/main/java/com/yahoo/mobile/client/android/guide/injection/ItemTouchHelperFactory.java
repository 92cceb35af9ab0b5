package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Every get() creates a new ItemTouchHelper around the provided callback; the module is stored but unused
 * because the provider method is static.
 */
public final class ItemTouchHelperFactory implements Factory<ItemTouchHelper> {
  private final WatchlistModule module;
  private final Provider<ItemTouchCallback> callbackProvider;
  private ItemTouchHelperFactory(
      WatchlistModule module, Provider<ItemTouchCallback> callbackProvider) {
    assert module != null;
    this.module = module;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }
  
  @Override
  public ItemTouchHelper get() {  
    // The callback is fetched on each call, so each ItemTouchHelper wraps whatever instance the callback
    // provider returns at that moment.
    return Preconditions.checkNotNull(
          WatchlistModule.provideItemTouchHelper(callbackProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ItemTouchHelper> create(
      WatchlistModule module, Provider<ItemTouchCallback> callbackProvider) {  
    return new ItemTouchHelperFactory(module, callbackProvider);
  }
}
