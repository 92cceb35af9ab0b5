/*
 * Supplies the placement string stored in a LightboxModule, throwing NullPointerException when the
 * module holds none; VideoFactory reads the same field directly to pick a video.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LightboxPlacementFactory implements Factory<String> {
  private final LightboxModule module;

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.placement, "Cannot return null from a non-@Nullable @Provides method");
  }

  private LightboxPlacementFactory(LightboxModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<String> create(LightboxModule module) {
    return new LightboxPlacementFactory(module);
  }
}
