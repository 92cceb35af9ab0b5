/*
 * Supplies the source id stored in a LightboxModule, throwing NullPointerException with a fixed
 * message when the module was created with a null source id.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LightboxSourceFactory implements Factory<String> {
  private final LightboxModule module;

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.sourceId, "Cannot return null from a non-@Nullable @Provides method");
  }

  private LightboxSourceFactory(LightboxModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<String> create(LightboxModule module) {
    return new LightboxSourceFactory(module);
  }
}
