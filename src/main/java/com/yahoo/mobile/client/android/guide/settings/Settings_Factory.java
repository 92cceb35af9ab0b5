/*
 * Dagger factory that builds a new Settings on every get() or newInstance() call. Each call passes
 * whatever Context the provider supplies at that moment, and this class keeps no instance.
 */
package com.yahoo.mobile.client.android.guide.settings;

import dagger.internal.Factory;

import android.content.Context;

public final class Settings_Factory implements Factory {
  private final javax.inject.Provider<Context> contextProvider;

  public Settings_Factory(javax.inject.Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public Settings newInstance() {
    return new Settings(contextProvider.get());
  }

  public static Factory<Settings> create(javax.inject.Provider<Context> contextProvider) {
    return new Settings_Factory(contextProvider);
  }
}
