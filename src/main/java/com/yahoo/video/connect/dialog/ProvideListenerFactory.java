/*
 * Returns the DeviceSelectedListener that DeviceChooserDialog put into the module, so code
 * receiving it calls back into that dialog's onDeviceSelected. Every get() yields the same
 * instance, and a null one throws NullPointerException.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.video.connect.pairing.devices.DeviceListView;

public final class ProvideListenerFactory implements Factory<DeviceListView.DeviceSelectedListener> {

  private final DeviceChooserModule module;

  private ProvideListenerFactory(DeviceChooserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceListView.DeviceSelectedListener get() {
    final DeviceListView.DeviceSelectedListener result = module.presenterListener;
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceListView.DeviceSelectedListener> create(DeviceChooserModule module) {
    return new ProvideListenerFactory(module);
  }
}
