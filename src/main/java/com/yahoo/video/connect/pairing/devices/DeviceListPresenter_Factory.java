package com.yahoo.video.connect.pairing.devices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceListPresenter_Factory implements Factory<DeviceListPresenter> {
  private final Provider<DeviceListView> viewProvider;
  private final Provider<DeviceListSource> deviceSourceProvider;

  private DeviceListPresenter_Factory(Provider<DeviceListView> viewProvider, Provider<DeviceListSource> deviceSourceProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert deviceSourceProvider != null;
    this.deviceSourceProvider = deviceSourceProvider;
  }

  @Override
  public DeviceListPresenter get() {
    return new DeviceListPresenter(viewProvider.get(), deviceSourceProvider.get());
  }

  public static Factory<DeviceListPresenter> create(Provider<DeviceListView> viewProvider, Provider<DeviceListSource> deviceSourceProvider) {
    return new DeviceListPresenter_Factory(viewProvider, deviceSourceProvider);
  }
}
