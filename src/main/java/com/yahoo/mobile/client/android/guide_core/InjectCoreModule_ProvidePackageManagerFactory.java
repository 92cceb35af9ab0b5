/*
 * A Dagger factory for PackageManager. It resolves a Context from its provider on every get() and
 * passes it to the static getPackageManager.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InjectCoreModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final ComponentFactory module;

  private final Provider<Context> contextProvider;

  public InjectCoreModule_ProvidePackageManagerFactory(ComponentFactory module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final PackageManager get() {
    // The context is fetched before getPackageManager runs. If the context provider throws, no
    // lookup happens, and a null PackageManager throws NullPointerException.
    return Preconditions.checkNotNull(
        ComponentFactory.getPackageManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PackageManager> create(ComponentFactory module, Provider<Context> contextProvider) {
    return new InjectCoreModule_ProvidePackageManagerFactory(module, contextProvider);
  }
}
