/*
 * Times an app cold start from elapsed-realtime marks and reports it once through TelemetryLog and
 * the push logger. Callers mark launch start, restore, layout and no-content. Then
 * markFreshContent or skipFreshReport triggers the single report, while suppressReport blocks it.
 * Each duration adds launch-to-restore and layout-to-content, leaving out the gap between restore
 * and layout.
 */
package com.yahoo.mobile.client.android.guide.analytics;

import android.content.Context;
import android.os.SystemClock;

import com.yahoo.mobile.client.share.telemetry.Telemetry;
import com.yahoo.mobile.client.share.telemetry.TelemetryLog;
import com.yahoo.platform.mobile.push.PushLogger;

public class ColdStartReporter {
    private static final String TAG = ColdStartReporter.class.getName();

    private final TelemetryLog telemetryLog;
    private final Context appContext;

    private long startTime;
    private long restoreTime;
    private long layoutTime;
    private long noContentTime;
    private long freshContentTime;
    private long freshContentCpuTime;
    private long startCpuTime;

    /**
     * This becomes true after the first report or after suppressReport. Once it is true, later
     * report attempts do nothing.
     */
    private boolean reported = false;
    private boolean freshReportSkipped = false;

    public ColdStartReporter(TelemetryLog telemetryLog, Context appContext) {
        this.telemetryLog = telemetryLog;
        // Stores the application context of whatever context was passed in, not the context
        // itself.
        this.appContext = appContext.getApplicationContext();
    }

    public void markLaunchStart() {
        this.startTime = now();
        if (isCpuTimingEnabled()) {
            this.startCpuTime = android.os.Process.getElapsedCpuTime();
        }
    }

    public void markRestore() {
        this.restoreTime = now();
    }

    public void markLayout() {
        this.layoutTime = now();
    }

    public void markNoContent() {
        this.noContentTime = now();
    }

    public void markFreshContent() {
        this.freshContentTime = now();
        if (isCpuTimingEnabled()) {
            this.freshContentCpuTime = android.os.Process.getElapsedCpuTime();
        }
        // The report is sent from here, so markNoContent must already have run. Otherwise the
        // no-content figure is computed from a zero timestamp.
        reportColdStart();
    }

    private void reportColdStart() {
        if (!reported) {
            // The no-content duration is always sent when reporting. The fresh-content duration is
            // sent only if skipFreshReport was not called first.
            telemetryLog.logNoContent(getNoContentDuration(), getTelemetryInfo());
            PushLogger.info(TAG, String.format("No Content = %sms", getNoContentDuration()));
            if (!freshReportSkipped) {
                telemetryLog.logFreshContent(getFreshContentDuration(), getTelemetryInfo());
                PushLogger.info(TAG, String.format("Fresh Content = %sms", getFreshContentDuration()));
            }
            reported  = true;

            if (isCpuTimingEnabled()) {
                PushLogger.info(TAG, String.format("Fresh Content Process time = %sms", getProcessCpuTime()));
            }
        }
    }

    private String getTelemetryInfo() {
        return Telemetry.getInfo(appContext);
    }

    /**
     * Sends the report at once with only the no-content figure, unless a report was already sent
     * or suppressed.
     */
    public void skipFreshReport() {
        freshReportSkipped = true;
        reportColdStart();
    }

    public void suppressReport() {
        reported = true;
    }

    private long getNoContentDuration() {
        // Example: start 1000, restore 1200, layout 1500, no content 1700 gives (1200 - 1000) +
        // (1700 - 1500) = 400 ms. Any mark that was never set stays 0 and distorts the result.
        return noContentTime - layoutTime + restoreTime - startTime;
    }

    private long getFreshContentDuration() {
        return freshContentTime - layoutTime + restoreTime - startTime;
    }

    private long getProcessCpuTime() {
        return freshContentCpuTime - startCpuTime;
    }

    private long now() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Controls the CPU-time sampling and the process-time log line. It returns false, so those
     * branches do not run.
     */
    private boolean isCpuTimingEnabled() {
        return false;
    }
}
