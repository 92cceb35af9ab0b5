/*
 * Measures one feed refresh at a time using elapsed realtime and logs its length as a
 * "refresh_feed" duration, plus a log line. startRefresh opens a measurement and endRefresh closes
 * and reports it. The refreshing flag pairs the two calls.
 */
package com.yahoo.mobile.client.android.guide.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.yahoo.mobile.client.share.telemetry.Telemetry;
import com.yahoo.mobile.client.share.telemetry.TelemetryLog;

public class RefreshReporter {
    private static final String TAG = RefreshReporter.class.getName();

    private final TelemetryLog telemetryLog;
    private final Context appContext;
    private long startTime;
    private long endTime;

    private boolean refreshing = false;

    public RefreshReporter(TelemetryLog telemetryLog, Context appContext) {
        this.telemetryLog = telemetryLog;
        this.appContext = appContext;
    }

    public void startRefresh() {
        // Repeated starts while a refresh is open are ignored, so the duration runs from the first
        // start.
        if (!refreshing) {
            refreshing = true;
            startTime = now();
        }
    }

    public void endRefresh() {
        // An end with no open refresh does nothing, so each refresh is reported once. Example: a
        // start at 5000 and an end at 5800 report 800 ms.
        if (refreshing) {
            endTime = now();
            reportRefreshTime();
            refreshing = false;
        }
    }

    private void reportRefreshTime() {
        long duration = endTime - startTime;
        TelemetryLog.getInstance().logDuration("refresh_feed", duration, Telemetry.getInfo(appContext));
        Log.i(TAG, String.format("Refresh time = %sms", duration));
    }

    private long now() {
        return SystemClock.elapsedRealtime();
    }
}
