package com.yahoo.mobile.client.android.guide.tracking;

import android.content.Context;
import android.os.SystemClock;

import com.yahoo.mobile.client.share.telemetry.NetworkTelemetry;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import com.yahoo.platform.mobile.push.PushLogger;

/**
 * Tracks the timing of events on startup, such as when content is first available and when
 * fresh content is available.
 */
public class StartupTimer {
    private static final String TAG = StartupTimer.class.getName();

    /**
     * Low level tracker being used to send the events.
     */
    private final TelemetryTracker tracker;

    /**
     * Application context.
     */
    private final Context appContext;

    /**
     * Flag signifying that a cold start report has been triggered.
     */
    public boolean reported = false;

    /**
     * Flag to signify that the data has been refreshed.
     */
    private boolean refreshed = false;

    /**
     * The time recorded when the app was started.
     */
    public long startTime;

    /**
     * The time recorded for the "no content" cold start measurement.
     */
    public long noContentTime;

    /**
     * The time recorded for the "fresh content" cold start measurement.
     */
    public long freshContentTime;

    /**
     * @param tracker Low level tracking instance.
     * @param context Context whose application context is kept.
     */
    public StartupTimer(TelemetryTracker tracker, Context context) {
        this.tracker = tracker;
        // Only the application context is kept, so holding this timer does not keep an activity
        // alive.
        appContext = context.getApplicationContext();
    }

    /**
     * Sends the cold start report, at most once.
     */
    public final void reportColdStart() {
        // reported guards the whole block, so each event goes out at most once. Later calls,
        // including those from onContentRefreshed, do nothing.
        if (!reported) {
            // Durations are differences of caller-set fields. For example, startTime 1000 and
            // noContentTime 1450 give 450 ms. Fields left at 0 give meaningless values, so set
            // them from now().
            tracker.trackTimedEvent("cold_start_no_content", contentWaitMillis(),
                    NetworkTelemetry.getNetworkType(appContext));
            PushLogger.info(TAG, String.format("No Content = %sms", contentWaitMillis()));

            // The fresh-content event is sent only when refreshed is still false at report time.
            if (!refreshed) {
                tracker.trackTimedEvent("cold_start_fresh_content", freshContentMillis(),
                        NetworkTelemetry.getNetworkType(appContext));

                PushLogger.info(TAG, String.format("Fresh Content = %sms", freshContentMillis()));
            }
            reported = true;
        }
    }

    /**
     * Sets the refreshed flag, and attempts to report - called when the data has been refreshed.
     */
    public final void onContentRefreshed() {
        // Set before reportColdStart runs, so that call sees refreshed as true.
        refreshed = true;
        reportColdStart();
    }

    /**
     * @return The time since startup until the no-content time.
     */
    private long contentWaitMillis() {
        return noContentTime - startTime;
    }

    /**
     * @return The time since startup until fresh content is available.
     */
    private long freshContentMillis() {
        return freshContentTime - startTime;
    }

    /**
     * @return Arbitrary reference to time, independent of absolute time on device.
     */
    public static long now() {
        // Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes, so
        // the difference between two calls is a stable duration.
        return SystemClock.elapsedRealtime();
    }
}
