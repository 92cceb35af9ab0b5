/*
 * Callback that records a DialDeviceClient in the registry's clientsByDevice map under each device
 * it receives, so later lookups by that device find this client.
 */
package com.yahoo.video.connect.sdk.network.nsd.http;

import timber.log.Timber;

import com.yahoo.video.connect.sdk.Device;

import rx.functions.Action1;

/**
 * Registers the client for the received device
 */
public final class DeviceRegistrar implements Action1<Device> {
    final DialClientRegistry registry;
    final DialDeviceClient client;

    public DeviceRegistrar(DialClientRegistry registry, DialDeviceClient client) {
        this.registry = registry;
        this.client = client;
    }

    @Override
    public void call(final Device device) {
        Timber.i("Registered. device=" + device.getName());
        // A device equal to one already registered replaces that entry's client.
        registry.clientsByDevice.put(device, client);
    }
}
