package com.yahoo.video.connect.sdk.network.nsd.http;

import com.yahoo.video.connect.sdk.Device;

import okhttp3.ResponseBody;

import rx.functions.Func1;

/**
 * Maps any emitted value to the client's device.
 */
public final class DeviceMapper implements Func1<ResponseBody, Device> {
    final DialDeviceClient dialDeviceClient;

    public DeviceMapper(DialDeviceClient dialDeviceClient) {
        this.dialDeviceClient = dialDeviceClient;
    }

    /**
     * The emitted body is ignored, so every item, whatever its value, becomes this client's
     * device.
     */
    @Override
    public Device call(final ResponseBody s) {
        return dialDeviceClient.device;
    }
}
