/*
 * Fills the sharedPreferences field of a ServicesCoordinator from a provider, which is queried
 * afresh on each injection. Because injection runs on an object that already exists, the field is
 * unset while the constructor runs.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServicesManager_MembersInjector implements MembersInjector<ServicesCoordinator> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ServicesManager_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ServicesCoordinator> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ServicesManager_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public final void injectMembers(ServicesCoordinator instance) {
    // Null is rejected here with a message. The static injectSharedPreferences has no such check
    // and fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectSharedPreferences(
      ServicesCoordinator instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
