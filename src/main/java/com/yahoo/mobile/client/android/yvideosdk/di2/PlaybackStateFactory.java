/*
 * Supplies the SdkViewController hosting a lightbox's presentation, or null when the module holds
 * no presentation; unlike the other lightbox factories it skips the null check, so callers must
 * accept null.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlaybackStateFactory implements Factory<SdkViewController> {
  private final LightboxModule module;

  @Override
  public SdkViewController get() {
    // This method is nullable.
    return module.presentation == null ? null : module.presentation.presentationHost;
  }

  private PlaybackStateFactory(LightboxModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<SdkViewController> create(LightboxModule module) {
    return new PlaybackStateFactory(module);
  }
}
