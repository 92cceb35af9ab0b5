/*
 * Plain holder whose telemetry tracker and report helper are set by field injection.
 */
package com.yahoo.video.connect.sdk.report;

import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

public final class ClientHolder {
    TelemetryTracker client;

    ReportHelper helper;

    ClientHolder() {
    }
}
