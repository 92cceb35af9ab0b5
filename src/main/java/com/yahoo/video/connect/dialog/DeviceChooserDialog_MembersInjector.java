/*
 * Sets a DeviceChooserDialog's controller and presenter from two providers, pulling a value from
 * each on every injectMembers call. The field names cross over: presenterProvider supplies the
 * ModuleHolder stored in controller, and controllerProvider supplies the DeviceListPresenter
 * stored in presenter.
 */
package com.yahoo.video.connect.dialog;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.pairing.devices.DeviceListPresenter;

public final class DeviceChooserDialog_MembersInjector implements MembersInjector<DeviceChooserDialog> {
  private final Provider<ModuleHolder> presenterProvider;

  private final Provider<DeviceListPresenter> controllerProvider;

  private DeviceChooserDialog_MembersInjector(
      Provider<ModuleHolder> presenterProvider, Provider<DeviceListPresenter> controllerProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public void injectMembers(DeviceChooserDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The ModuleHolder is requested before the presenter. Whether either call builds a new
    // instance depends on the provider passed to create.
    instance.controller = presenterProvider.get();
    instance.presenter = controllerProvider.get();
  }

  public static MembersInjector<DeviceChooserDialog> create(
      Provider<ModuleHolder> presenterProvider, Provider<DeviceListPresenter> controllerProvider) {
    return new DeviceChooserDialog_MembersInjector(presenterProvider, controllerProvider);
  }
}
