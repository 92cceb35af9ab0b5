/*
 * Builds a new YVGMediaInfo, typed as CastDevice, on every get(). It uses the module's title, deep
 * link and poster URL, and sets the provider from the Service's type.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.YVGMediaInfo;

public final class ProvideSdkConfigFactory implements Factory<CastDevice> {
  private final DeviceChooserModule module;

  private ProvideSdkConfigFactory(DeviceChooserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CastDevice get() {
    // module.deviceConfig must be non-null here, or getType throws before build is reached.
    return Preconditions.checkNotNull(
        new YVGMediaInfo.Builder().setTitle(module.title)
            .setDeepLinkUrl(module.deepLinkUrl)
            .setPosterUrl(module.posterUrl)
            .setProvider(module.deviceConfig.getType())
            .build(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CastDevice> create(DeviceChooserModule module) {
    return new ProvideSdkConfigFactory(module);
  }
}
