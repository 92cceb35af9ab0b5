/*
 * Stores a connect-enabled device that has finished its device-info request in the manager's
 * name-keyed map and notifies every listener with a fresh copy of the devices. It then reports a
 * device-found analytics event built from the base parameters plus the device's server info.
 */
package com.yahoo.video.connect.sdk;

import timber.log.Timber;

import com.yahoo.video.connect.sdk.report.DeviceHolder;
import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.report.ReportHelper;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

final class DeviceFoundHandler implements Action1<Device> {

    final CastEventHandler castEventHandler;

    DeviceFoundHandler(CastEventHandler handler) {
        this.castEventHandler = handler;
    }

    @Override
    public void call(Device device) {
        if (castEventHandler.manager.devices.containsKey(device.getName())) {
            castEventHandler.manager.devices.remove(device.getName());
        }
        // A device whose name is already stored replaces the earlier entry, so at most one device
        // is kept per name.
        castEventHandler.manager.devices.put(device.getName(), device);
        castEventHandler.manager.getDevices();
        Timber.d("logDiscoveryDeviceListUpdated");
        for (DeviceManager.DeviceListener listener : castEventHandler.manager.listeners) {
            listener.onDevicesChanged(castEventHandler.manager.getDevices());
        }
        DeviceReporter reporter = castEventHandler.manager.analytics;
        Timber.d("logDiscoveryDeviceFound");
        DeviceHolder deviceHolder = reporter.deviceHolder;
        // Base parameters are added first, so server-info keys with the same name override them;
        // the merged map is converted to strings before tracking.
        Map<String, Object> params = new HashMap<>();
        params.putAll(ReportHelper.baseParams());
        params.putAll(deviceHolder.helper.serverInfoMap(device));
        deviceHolder.client.trackEvent("csdk_discovery_device_found", ReportHelper.toStringMap(params));
    }

}
