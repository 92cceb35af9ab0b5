/*
 * Builds the OnCountdownFinishedListener as a DeviceSelectionCallback. It combines the module with
 * a DeviceManager, a CastDevice and a ModuleHolder pulled from providers. Every get() pulls all
 * three again and returns a new callback, which keeps the instances current at its creation.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.video.connect.pairing.countdown.PairingCountdown;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.DeviceManager;

public final class ProvideCallbackFactory implements Factory<PairingCountdown.OnCountdownFinishedListener> {
  /**
   * Held directly rather than through a provider, since one module belongs to one dialog graph.
   */
  private final DeviceChooserModule module;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<CastDevice> sessionProvider;

  private final Provider<ModuleHolder> presenterProvider;

  private ProvideCallbackFactory(
      DeviceChooserModule module,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<CastDevice> sessionProvider,
      Provider<ModuleHolder> presenterProvider) {
    assert module != null;
    this.module = module;
    assert deviceManagerProvider != null;
    this.deviceManagerProvider = deviceManagerProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PairingCountdown.OnCountdownFinishedListener get() {
    // All three providers are read on every call in this order, and nothing is cached here.
    DeviceManager deviceManager = deviceManagerProvider.get();
    CastDevice castDevice = sessionProvider.get();
    ModuleHolder moduleHolder = presenterProvider.get();
    // A freshly constructed callback is never null, so this check always passes.
    return Preconditions.checkNotNull(
        new DeviceSelectionCallback(module, moduleHolder, castDevice, deviceManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PairingCountdown.OnCountdownFinishedListener> create(
      DeviceChooserModule module,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<CastDevice> sessionProvider,
      Provider<ModuleHolder> presenterProvider) {
    return new ProvideCallbackFactory(module, deviceManagerProvider, sessionProvider, presenterProvider);
  }
}
