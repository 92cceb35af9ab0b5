package com.yahoo.video.connect.pairing.devices;

import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.sdk.Service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceListSource_Factory implements Factory<DeviceListSource> {
  private final Provider<DeviceManager> deviceManagerProvider;
  private final Provider<Service> serviceProvider;

  private DeviceListSource_Factory(Provider<DeviceManager> deviceManagerProvider, Provider<Service> serviceProvider) {
    assert deviceManagerProvider != null;
    this.deviceManagerProvider = deviceManagerProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeviceListSource get() {
    return new DeviceListSource(deviceManagerProvider.get(), serviceProvider.get());
  }

  public static Factory<DeviceListSource> create(Provider<DeviceManager> deviceManagerProvider, Provider<Service> serviceProvider) {
    return new DeviceListSource_Factory(deviceManagerProvider, serviceProvider);
  }
}
