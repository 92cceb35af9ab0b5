package com.yahoo.video.connect.pairing.devices;

import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.subjects.BehaviorSubject;

public final class PairingController_Factory implements Factory<PairingController> {
  private final Provider<DeviceManager> deviceManagerProvider;
  private final Provider<BehaviorSubject<String>> codeInputProvider;
  private final Provider<Device> deviceProvider;

  private PairingController_Factory(Provider<DeviceManager> deviceManagerProvider,
      Provider<BehaviorSubject<String>> codeInputProvider, Provider<Device> deviceProvider) {
    assert deviceManagerProvider != null;
    this.deviceManagerProvider = deviceManagerProvider;
    assert codeInputProvider != null;
    this.codeInputProvider = codeInputProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public PairingController get() {
    return new PairingController(deviceManagerProvider.get(), codeInputProvider.get(), deviceProvider.get());
  }

  public static Factory<PairingController> create(Provider<DeviceManager> deviceManagerProvider,
      Provider<BehaviorSubject<String>> codeInputProvider, Provider<Device> deviceProvider) {
    return new PairingController_Factory(deviceManagerProvider, codeInputProvider, deviceProvider);
  }
}
