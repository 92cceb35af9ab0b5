/*
 * A stateless single-constant factory that returns a new EndpointsCache on every get().
 */
package com.yahoo.mobile.client.android.guide_core;

public enum EndpointsProvider_Factory implements dagger.internal.Factory<EndpointsCache> {
  INSTANCE;

  @Override
  public EndpointsCache get() {
    return new EndpointsCache();
  }

  public static dagger.internal.Factory<EndpointsCache> create() {
    return INSTANCE;
  }
}
