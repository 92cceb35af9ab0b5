/*
 * A Dagger factory that hands out the guide-core SharedPreferences for whatever Context the
 * injected provider yields. The constructor and create() only store their arguments, and nothing
 * is resolved until get() is called.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SharedPreferences through ComponentFactory.getGuideCorePreferences.
 */
public final class InjectCoreModule_ProvideEnabledSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ComponentFactory module;

  private final Provider<Context> contextProvider;

  public InjectCoreModule_ProvideEnabledSharedPreferencesFactory(ComponentFactory module,
      Provider<Context> contextProvider) {
    // These asserts run only when the JVM enables assertions, so in normal builds a null argument
    // is stored silently and fails later.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final SharedPreferences get() {
    // The context provider is asked again on every get().
    return Preconditions.checkNotNull(
        ComponentFactory.getGuideCorePreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ComponentFactory module, Provider<Context> contextProvider) {
    return new InjectCoreModule_ProvideEnabledSharedPreferencesFactory(module, contextProvider);
  }
}
