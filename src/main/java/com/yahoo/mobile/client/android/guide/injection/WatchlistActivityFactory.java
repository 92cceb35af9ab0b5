/*
 * Supplies the watchlist module's activity as a WatchlistActivity, the same reference each time.
 * It throws NullPointerException at get() when the module was built with a null activity.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.WatchlistActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchlistActivityFactory implements Factory<WatchlistActivity> {
  private final WatchlistModule module;
  private WatchlistActivityFactory(WatchlistModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public WatchlistActivity get() {  
    return Preconditions.checkNotNull(
        module.activity, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<WatchlistActivity> create(WatchlistModule module) {  
    return new WatchlistActivityFactory(module);
  }
}
