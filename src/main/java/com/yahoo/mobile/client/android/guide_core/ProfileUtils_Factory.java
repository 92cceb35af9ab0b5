/*
 * Stateless enum singleton factory that returns a new WatchlistHelper on every get().
 */
package com.yahoo.mobile.client.android.guide_core;

import dagger.internal.Factory;

public enum ProfileUtils_Factory implements Factory<WatchlistHelper> {
  INSTANCE;

  @Override
  public WatchlistHelper get() {
    return new WatchlistHelper();
  }

  public static Factory<WatchlistHelper> create() {
    return INSTANCE;
  }
}
