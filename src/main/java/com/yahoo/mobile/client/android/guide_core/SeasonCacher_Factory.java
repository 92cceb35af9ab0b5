/*
 * Stateless enum singleton factory; each get() returns a new SeasonCache.
 */
package com.yahoo.mobile.client.android.guide_core;

import dagger.internal.Factory;

public enum SeasonCacher_Factory implements Factory<SeasonCache> {
  INSTANCE;

  @Override
  public SeasonCache get() {
    return new SeasonCache();
  }

  public static Factory<SeasonCache> create() {
    return INSTANCE;
  }
}
