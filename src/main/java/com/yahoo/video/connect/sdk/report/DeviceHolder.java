/*
 * Holder for a report helper, a telemetry tracker and a YSNSnoopy instance, all three set by field
 * injection.
 */
package com.yahoo.video.connect.sdk.report;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

public final class DeviceHolder {
    public ReportHelper helper;

    public TelemetryTracker client;

    public YSNSnoopy snoopy;

    DeviceHolder() {
    }
}
