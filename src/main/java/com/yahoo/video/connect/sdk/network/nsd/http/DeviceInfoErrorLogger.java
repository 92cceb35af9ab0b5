/*
 * Reports a failed device-info request for a DialDeviceClient. It logs a warning naming the
 * device, then sends a csdk_error event through the tracker's sessionHolder with level 5 and code
 * 003-001.
 */
package com.yahoo.video.connect.sdk.network.nsd.http;

import timber.log.Timber;

import com.yahoo.video.connect.sdk.report.ReportHelper;
import com.yahoo.video.connect.sdk.report.SessionHolder;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Logs getDeviceInfo error
 */
public final class DeviceInfoErrorLogger implements Action1<Throwable> {
    final DialDeviceClient dialDeviceClient;

    public DeviceInfoErrorLogger(DialDeviceClient dialDeviceClient) {
        this.dialDeviceClient = dialDeviceClient;
    }

    @Override
    public void call(Throwable throwable) {
        Timber.w("Failed to load info. device" + dialDeviceClient.device.getName());
        Timber.d("logDialGetDeviceInfoFailed");
        SessionHolder sessionHolder = dialDeviceClient.eventTracker.sessionHolder;
        Map<String, Object> params = new HashMap<>();
        params.putAll(ReportHelper.baseParams());
        params.put("level", 5);
        params.put("code", "003-001");
        // The extra field joins the error description and the device's toString with a %3A
        // separator, so the report shows both the failure and which device it concerned.
        params.put("extra", ReportHelper.describeError(throwable) + "%3A" + dialDeviceClient.device.toString());
        sessionHolder.client.trackEvent("csdk_error", ReportHelper.toStringMap(params));
    }
}
