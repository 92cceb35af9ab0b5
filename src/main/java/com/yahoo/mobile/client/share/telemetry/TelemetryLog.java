package com.yahoo.mobile.client.share.telemetry;

/**
 * The event log of telemetry: network calls and named durations, written through the shared
 * {@link TelemetryTracker}, so they are recorded only while it is enabled.
 */
public final class TelemetryLog {

    private static final TelemetryLog INSTANCE = new TelemetryLog(TelemetryTracker.InstanceHolder.INSTANCE);

    private final TelemetryTracker tracker;

    private TelemetryLog(TelemetryTracker tracker) {
        this.tracker = tracker;
    }

    public static TelemetryLog getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, long stms, long dur, String url, long bytesRecv, String httpStatus,
            int retries, String nwt) {
        tracker.trackNetworkEvent(name, stms, dur, url, bytesRecv, httpStatus, retries, nwt);
    }

    public void logNoContent(long durationMs, String networkType) {
        logDuration("cold_start_no_content", durationMs, networkType);
    }

    public void logFreshContent(long durationMs, String networkType) {
        logDuration("cold_start_fresh_content", durationMs, networkType);
    }

    public void logDuration(String name, long durationMs, String networkType) {
        tracker.trackTimedEvent(name, durationMs, networkType);
    }
}
