/*
 * Supplies the dialog stored in the module, the DeviceChooserDialog that built it, typed as a
 * plain Dialog. Every get() returns that same instance.
 */
package com.yahoo.video.connect.dialog;

import android.app.Dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDialogFactory implements Factory<Dialog> {
  private final DeviceChooserModule module;

  private ProvideDialogFactory(DeviceChooserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Dialog get() {
    return Preconditions.checkNotNull(
        module.dialog, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Dialog> create(DeviceChooserModule module) {
    return new ProvideDialogFactory(module);
  }
}
