package com.yahoo.video.connect.pairing.devices;

import android.app.Dialog;

import com.yahoo.video.connect.dialog.PairingDialog;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.ui.dialog.items.DeviceListAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceListView_Factory implements Factory<DeviceListView> {
  private final Provider<Dialog> dialogProvider;
  private final Provider<DeviceListAdapter> adapterProvider;
  private final Provider<DeviceManager> deviceManagerProvider;
  private final Provider<PairingDialog.ContextHolder> contextHolderProvider;

  private DeviceListView_Factory(Provider<Dialog> dialogProvider, Provider<DeviceListAdapter> adapterProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<PairingDialog.ContextHolder> contextHolderProvider) {
    assert dialogProvider != null;
    this.dialogProvider = dialogProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert deviceManagerProvider != null;
    this.deviceManagerProvider = deviceManagerProvider;
    assert contextHolderProvider != null;
    this.contextHolderProvider = contextHolderProvider;
  }

  @Override
  public DeviceListView get() {
    return new DeviceListView(dialogProvider.get(), adapterProvider.get(), deviceManagerProvider.get(), contextHolderProvider.get());
  }

  public static Factory<DeviceListView> create(Provider<Dialog> dialogProvider, Provider<DeviceListAdapter> adapterProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<PairingDialog.ContextHolder> contextHolderProvider) {
    return new DeviceListView_Factory(dialogProvider, adapterProvider, deviceManagerProvider, contextHolderProvider);
  }
}
