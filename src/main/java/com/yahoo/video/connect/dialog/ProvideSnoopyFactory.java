/*
 * Supplies the YSNSnoopy from getInstance through provideSnoopy. Nothing is cached here, so each
 * get() asks again, and a null result throws NullPointerException.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;

public final class ProvideSnoopyFactory implements Factory<YSNSnoopy> {
  private final DeviceChooserModule module;

  private ProvideSnoopyFactory(DeviceChooserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YSNSnoopy get() {
    return Preconditions.checkNotNull(
        DeviceChooserModule.provideSnoopy(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YSNSnoopy> create(DeviceChooserModule module) {
    return new ProvideSnoopyFactory(module);
  }
}
