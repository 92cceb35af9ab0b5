/*
 * Registry mapping each device to its CastService client, filled by DeviceRegistrar, alongside the
 * DialClientConfig it was built with.
 */
package com.yahoo.video.connect.sdk.network.nsd.http;

import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.network.CastService;

import java.util.HashMap;
import java.util.Map;

public final class DialClientRegistry {
    public final Map<Device, CastService> clientsByDevice = new HashMap<>();
    public final DialClientConfig config;

    public DialClientRegistry(DialClientConfig config) {
        this.config = config;
    }

    /**
     * Returns null when the device has no entry.
     */
    public final CastService getClient(final Device device) {
        return clientsByDevice.get(device);
    }

    /**
     * Tells an unregistered device apart from one whose entry is null, which getClient cannot do.
     */
    public final boolean hasClient(final Device device) {
        return clientsByDevice.containsKey(device);
    }
}
