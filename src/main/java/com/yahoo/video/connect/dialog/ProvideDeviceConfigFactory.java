/*
 * Hands out the Service given to the DeviceChooserDialog constructor, as stored in the module. A
 * null service makes every get() throw NullPointerException rather than return null.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.video.connect.sdk.Service;

public final class ProvideDeviceConfigFactory implements Factory<Service> {
  private final DeviceChooserModule module;

  private ProvideDeviceConfigFactory(DeviceChooserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Service get() {
    return Preconditions.checkNotNull(
        module.deviceConfig,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Service> create(DeviceChooserModule module) {
    return new ProvideDeviceConfigFactory(module);
  }
}
