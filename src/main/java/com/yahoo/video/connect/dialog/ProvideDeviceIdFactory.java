/*
 * Supplies module.deviceId boxed as an Integer, and the module fixes that value at 3. Boxing never
 * yields null, so the non-null check never fires.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDeviceIdFactory implements Factory<Integer> {
  private final DeviceChooserModule module;

  private ProvideDeviceIdFactory(DeviceChooserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        Integer.valueOf(module.deviceId),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(DeviceChooserModule module) {
    return new ProvideDeviceIdFactory(module);
  }
}
