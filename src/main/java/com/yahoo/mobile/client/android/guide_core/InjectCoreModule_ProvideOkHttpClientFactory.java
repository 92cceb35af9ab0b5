/*
 * Unlike its sibling factories, this one reads the module's client field directly rather than
 * calling a static method. The module instance passed in therefore decides which OkHttpClient is
 * returned.
 */
package com.yahoo.mobile.client.android.guide_core;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InjectCoreModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ComponentFactory module;

  public InjectCoreModule_ProvideOkHttpClientFactory(ComponentFactory module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final OkHttpClient get() {
    // The field is read at each get(), so a client assigned after construction is seen, and a null
    // one throws here.
    return Preconditions.checkNotNull(
        module.client,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ComponentFactory module) {
    return new InjectCoreModule_ProvideOkHttpClientFactory(module);
  }
}
