/*
 * Provides the Context of the module's dialog, read again on every get(). If the dialog has no
 * context, get() throws NullPointerException instead of returning null.
 */
package com.yahoo.video.connect.dialog;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
  private final DeviceChooserModule module;

  private ProvideContextFactory(DeviceChooserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.dialog.getContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(DeviceChooserModule module) {
    return new ProvideContextFactory(module);
  }
}
