/*
 * Dagger factory that builds a new ServiceVersionCheck on each get(). The assert rejects a null
 * provider only when assertions are enabled.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceJsonVersioner_Factory
        implements Factory<ServiceVersionCheck> {
  public ServiceJsonVersioner_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ServiceVersionCheck get() {
    // The provider is asked again on each call, so each instance gets whatever SharedPreferences
    // it supplies then.
    return new ServiceVersionCheck(
        sharedPreferencesProvider.get());
  }

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public static Factory<ServiceVersionCheck> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ServiceJsonVersioner_Factory(sharedPreferencesProvider);
  }
}
