/*
 * Sends device-related error events built from ReportHelper parameters to the telemetry tracker
 * held in the session holder. The four holders are passed in ready-made, so their tracker fields
 * must be injected before any report method runs.
 */
package com.yahoo.video.connect.sdk.report;

import com.yahoo.video.connect.sdk.Device;

import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

public final class DeviceReporter {
    public static DeviceReporter instance;

    public final ConnectHolder holder;
    public final SessionHolder sessionHolder;
    private final ClientHolder clientHolder;
    public final DeviceHolder deviceHolder;

    /**
     * Only writes a debug log line; no telemetry event is sent.
     */
    public static void reportDeepLinkFailure() {
        Timber.d("logDeepLinkFailed");
    }

    public DeviceReporter(ConnectHolder holder, SessionHolder sessionHolder, ClientHolder clientHolder,
                   DeviceHolder deviceHolder) {
        this.holder = holder;
        this.sessionHolder = sessionHolder;
        this.clientHolder = clientHolder;
        this.deviceHolder = deviceHolder;
    }

    public final void reportDeviceInfoError(Device device, Throwable error) {
        Timber.d("logDialGetDeviceInfoBadResponse");
        SessionHolder sessionHolder = this.sessionHolder;

        // Starts from the shared base parameters, so every error event carries the same sdk tag.
        Map<String, Object> params = new HashMap<>();
        params.putAll(ReportHelper.baseParams());
        params.put("level", 5);
        params.put("code", "003-010");
        // "%3A" is the percent-encoded colon, so the extra field reads like "404 Not Found%3A"
        // followed by the device text.
        params.put("extra", ReportHelper.describeError(error) + "%3A" + device.toString());
        // Values are turned into strings first; the level 5 becomes "5". This throws if the
        // session holder's tracker was never injected.
        sessionHolder.client.trackEvent("csdk_error", ReportHelper.toStringMap(params));
    }
}
