/*
 * Removes a connect-enabled device from the manager's name-keyed map once its DIAL client entry
 * has been removed, then sends every listener a fresh copy of the remaining devices.
 */
package com.yahoo.video.connect.sdk;

import timber.log.Timber;

import rx.functions.Action1;

final class DeviceRemovedHandler implements Action1<Device> {

    final CastEventHandler castEventHandler;

    DeviceRemovedHandler(CastEventHandler handler) {
        this.castEventHandler = handler;
    }

    @Override
    public void call(Device device) {
        // Removal is by name, so a stored device with the same name is removed even if it is a
        // different object.
        castEventHandler.manager.devices.remove(device.getName());
        castEventHandler.manager.getDevices();
        Timber.d("logDiscoveryDeviceListUpdated");
        for (DeviceManager.DeviceListener listener : castEventHandler.manager.listeners) {
            listener.onDevicesChanged(castEventHandler.manager.getDevices());
        }
    }

}
