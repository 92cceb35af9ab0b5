package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.share.telemetry.c_2;

public final class ProvideShareFactory implements Factory<c_2> {
  private final DeviceChooserModule module;

  private ProvideShareFactory(DeviceChooserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public c_2 get() {
    // Reads the instance from c_2.a_2.a and calls a on it with the dialog's context. This call
    // repeats on every get.
    c_2 share = c_2.a_2.a;
    share.a(module.dialog.getContext());
    return Preconditions.checkNotNull(
        share,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<c_2> create(DeviceChooserModule module) {
    return new ProvideShareFactory(module);
  }
}
