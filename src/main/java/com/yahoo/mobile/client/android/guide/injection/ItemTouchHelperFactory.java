package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Every get() creates a new a_2 around the provided callback; the module is stored but unused
 * because the provider method is static.
 */
public final class ItemTouchHelperFactory implements Factory<android.support.v7.widget.a.a_2> {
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
  public android.support.v7.widget.a.a_2 get() {  
    // The callback is fetched on each call, so each a_2 wraps whatever instance the callback
    // provider returns at that moment.
    return Preconditions.checkNotNull(
          WatchlistModule.provideItemTouchHelper(callbackProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<android.support.v7.widget.a.a_2> create(
      WatchlistModule module, Provider<ItemTouchCallback> callbackProvider) {  
    return new ItemTouchHelperFactory(module, callbackProvider);
  }
}
