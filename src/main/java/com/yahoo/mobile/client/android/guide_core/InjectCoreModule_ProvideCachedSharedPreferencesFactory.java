/*
 * Dagger factory that supplies the cache SharedPreferences by calling the static
 * ComponentFactory.getCachePreferences with the provided Context on every get().
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InjectCoreModule_ProvideCachedSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ComponentFactory module;

  private final Provider<Context> contextProvider;

  public InjectCoreModule_ProvideCachedSharedPreferencesFactory(
      ComponentFactory module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A null from getCachePreferences is rejected here with a NullPointerException carrying this
    // message, rather than being injected.
    return Preconditions.checkNotNull(
        ComponentFactory.getCachePreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ComponentFactory module, Provider<Context> contextProvider) {
    return new InjectCoreModule_ProvideCachedSharedPreferencesFactory(module, contextProvider);
  }
}
