/*
 * A dagger Factory that builds a new CryptoHelper on each get from the ClientPreferences and
 * DeviceReporter its providers return; nothing is cached here.
 */
package com.yahoo.video.connect.sdk.network.crypto;

import com.yahoo.video.connect.sdk.net.ClientPreferences;
import com.yahoo.video.connect.sdk.report.DeviceReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CryptoHelperFactory implements Factory<CryptoHelper> {
  private final Provider<ClientPreferences> storageProvider;
  private final Provider<DeviceReporter> telemetryProvider;

  private CryptoHelperFactory(Provider<ClientPreferences> storageProvider,
      Provider<DeviceReporter> telemetryProvider) {
    // These asserts fire only when Java assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException in get.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert telemetryProvider != null;
    this.telemetryProvider = telemetryProvider;
  }

  @Override public CryptoHelper get() {
    return new CryptoHelper(storageProvider.get(), telemetryProvider.get());
  }

  public static Factory<CryptoHelper> create(Provider<ClientPreferences> storageProvider,
      Provider<DeviceReporter> telemetryProvider) {
    return new CryptoHelperFactory(storageProvider, telemetryProvider);
  }
}
