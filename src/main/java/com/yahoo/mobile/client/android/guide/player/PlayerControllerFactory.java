/*
 * Dagger factory that builds a new PlayerController on every get(), pulling the device manager and
 * tracker from its providers each time. Instances come only from create(), because the constructor
 * is private.
 */
package com.yahoo.mobile.client.android.guide.player;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.video.connect.sdk.DeviceManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayerControllerFactory implements Factory<PlayerController> {
  private final Provider<DeviceManager> connectSdkProvider;
  private final Provider<Tracker> trackerProvider;

  @Override public PlayerController get() {
    return new PlayerController(connectSdkProvider.get(), trackerProvider.get());
  }

  private PlayerControllerFactory(Provider<DeviceManager> connectSdkProvider, Provider<Tracker> trackerProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert connectSdkProvider != null;
    this.connectSdkProvider = connectSdkProvider;  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;  
  }  

  public static Factory<PlayerController> create(Provider<DeviceManager> connectSdkProvider, Provider<Tracker> trackerProvider) {
      return new PlayerControllerFactory(connectSdkProvider, trackerProvider);
  }
}
