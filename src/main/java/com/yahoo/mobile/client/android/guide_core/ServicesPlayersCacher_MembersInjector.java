/*
 * Injects a ServicesCache's preferences and gson fields from two providers, each queried once per
 * injection. injectMembers sets both fields after a null check, while the two static helpers each
 * set one field with no check.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServicesPlayersCacher_MembersInjector
    implements MembersInjector<ServicesCache> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public ServicesPlayersCacher_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    // Asserts run only when assertions are enabled. Otherwise a null provider surfaces as a
    // NullPointerException at its first get call.
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<ServicesCache> create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new ServicesPlayersCacher_MembersInjector(sharedPreferencesProvider, gsonProvider);
  }

  @Override
  public final void injectMembers(ServicesCache instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Preferences is assigned before gson, so if the preferences provider throws, gson is left
    // unset as well.
    instance.preferences = sharedPreferencesProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static void injectSharedPreferences(
      ServicesCache instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.preferences = sharedPreferencesProvider.get();
  }

  public static void injectGson(ServicesCache instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }
}
