/*
 * Holder for a report helper and a telemetry tracker, both set by field injection.
 */
package com.yahoo.video.connect.sdk.report;

import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

public final class ConnectHolder {
    public ReportHelper helper;

    public TelemetryTracker client;

    ConnectHolder() {
    }
}
