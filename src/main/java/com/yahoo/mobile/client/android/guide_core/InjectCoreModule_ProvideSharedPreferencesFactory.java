/*
 * Pairs a Context provider with getSettingsPreferences. The Context is not resolved when the
 * factory is built, only on each get().
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SharedPreferences through getSettingsPreferences, a different provide method from the
 * one in ProvideEnabledSharedPreferencesFactory.
 */
public final class InjectCoreModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ComponentFactory module;

  private final Provider<Context> contextProvider;

  /**
   * Both references are stored as given. The asserts below reject nulls only when assertions are
   * enabled.
   */
  public InjectCoreModule_ProvideSharedPreferencesFactory(ComponentFactory module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final SharedPreferences get() {
    // Because SharedPreferences also has a guide-core binding elsewhere, swapping the static call
    // here would change which preference store every injected consumer writes to. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        ComponentFactory.getSettingsPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ComponentFactory module, Provider<Context> contextProvider) {
    return new InjectCoreModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }
}
