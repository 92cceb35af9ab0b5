/*
 * Holder for a telemetry tracker and a report helper, set by field injection; DeviceReporter sends
 * its events through this tracker.
 */
package com.yahoo.video.connect.sdk.report;

import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

public final class SessionHolder {
    public TelemetryTracker client;

    ReportHelper helper;

    SessionHolder() {
    }
}
