/*
 * Dagger factory that builds a new LowRamDetector on every get() or newInstance() call. Each call
 * passes whatever Context the provider supplies at that moment, and this class keeps no instance.
 */
package com.yahoo.mobile.client.android.guide.utils;

import dagger.internal.Factory;

import android.content.Context;

public final class LowRamDetector_Factory implements Factory {
  private final javax.inject.Provider<Context> contextProvider;

  public LowRamDetector_Factory(javax.inject.Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public LowRamDetector newInstance() {
    return new LowRamDetector(contextProvider.get());
  }

  public static Factory<LowRamDetector> create(javax.inject.Provider<Context> contextProvider) {
    return new LowRamDetector_Factory(contextProvider);
  }
}
