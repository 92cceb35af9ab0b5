/*
 * Dagger factory that builds a new ProfileManager on each get() from four providers, asking each
 * provider for its value at that moment. The asserts reject null providers only when Java
 * assertions are enabled. create is a static shorthand for the constructor.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileManager_Factory
        implements Factory<ProfileManager> {
  public ProfileManager_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Network> networkProvider,
      Provider<Gson> gsonProvider,
      Provider<WatchlistHelper> profileUtilsProvider) {
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert profileUtilsProvider != null;
    this.profileUtilsProvider = profileUtilsProvider;
  }

  @Override
  public ProfileManager get() {
    // Nothing is cached here. Each call yields a separate ProfileManager with its own empty
    // profiles map, so any single-instance rule must come from a scope outside this factory.
    return new ProfileManager(
        sharedPreferencesProvider.get(),
        networkProvider.get(),
        gsonProvider.get(),
        profileUtilsProvider.get());
  }

  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<Network> networkProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<WatchlistHelper> profileUtilsProvider;

  public static Factory<ProfileManager> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Network> networkProvider,
      Provider<Gson> gsonProvider,
      Provider<WatchlistHelper> profileUtilsProvider) {
    return new ProfileManager_Factory(
        sharedPreferencesProvider,
        networkProvider,
        gsonProvider,
        profileUtilsProvider);
  }
}
