/*
 * Measures one refresh at a time. A caller sets startTime and refreshing, then reportRefresh sends
 * the elapsed time once and clears the flag.
 */
package com.yahoo.mobile.client.android.guide.tracking;

import android.content.Context;
import android.os.SystemClock;

import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.mobile.client.share.telemetry.NetworkTelemetry;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

public class RefreshTimer {
    private static final String TAG = RefreshTimer.class.getName();

    private final Context appContext;

    public boolean refreshing = false;
    public long startTime;

    private long refreshStart;

    public RefreshTimer(Context context) {
        appContext = context;
    }

    public final void reportRefresh(boolean contentTypeSwitched) {
        if (refreshing) {
            refreshStart = SystemClock.elapsedRealtime();

            if (contentTypeSwitched) {
                // startTime must come from the same elapsedRealtime clock. For example, startTime
                // 1000 and refreshStart 1450 give 450 ms, sent as refresh_feed.
                long startupTime = refreshStart - startTime;

                TelemetryTracker.InstanceHolder.INSTANCE.trackTimedEvent("refresh_feed",
                        startupTime, NetworkTelemetry.getNetworkType(appContext));

                Log.info(TAG, String.format("Refresh time = %sms", startupTime));
            }

            // Cleared even when contentTypeSwitched is false, so that refresh ends without an
            // event.
            refreshing = false;
        }
    }

    public static long now() {
        return SystemClock.elapsedRealtime();
    }
}
