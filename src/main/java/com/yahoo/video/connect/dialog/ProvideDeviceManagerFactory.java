/*
 * Provides the DeviceManager by passing a Dialog from dialogProvider to provideDeviceManager. That
 * method looks the manager up by the dialog's context.
 */
package com.yahoo.video.connect.dialog;

import android.app.Dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.video.connect.sdk.DeviceManager;

public final class ProvideDeviceManagerFactory implements Factory<DeviceManager> {
  private final DeviceChooserModule module;

  private final Provider<Dialog> dialogProvider;

  private ProvideDeviceManagerFactory(
      DeviceChooserModule module, Provider<Dialog> dialogProvider) {
    assert module != null;
    this.module = module;
    assert dialogProvider != null;
    this.dialogProvider = dialogProvider;
  }

  @Override
  public DeviceManager get() {
    // The dialog is pulled on every call. A null manager from the lookup throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        DeviceChooserModule.provideDeviceManager(
            dialogProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceManager> create(
      DeviceChooserModule module, Provider<Dialog> dialogProvider) {
    return new ProvideDeviceManagerFactory(module, dialogProvider);
  }
}
