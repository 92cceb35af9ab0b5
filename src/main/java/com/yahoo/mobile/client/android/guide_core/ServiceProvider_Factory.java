/*
 * Dagger factory that builds a new ServiceManager on each get() from the SharedPreferences the
 * provider gives at that moment. A null provider is rejected only when assertions are enabled.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceProvider_Factory implements Factory<ServiceManager> {
  public ServiceProvider_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ServiceManager get() {
    return new ServiceManager(sharedPreferencesProvider.get());
  }

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public static Factory<ServiceManager> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ServiceProvider_Factory(sharedPreferencesProvider);
  }
}
