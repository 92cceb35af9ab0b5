package com.yahoo.mobile.client.share.telemetry;

import android.content.Context;

/**
 * The device facts attached to telemetry entries: the current network type.
 */
public final class Telemetry {

    private Telemetry() {
    }

    public static String getInfo(Context context) {
        return NetworkTelemetry.getNetworkType(context);
    }

    public static String getNetworkInfo(Context context) {
        return NetworkTelemetry.getNetworkType(context);
    }
}
