package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;

import com.yahoo.mobile.client.common.util.Logger;
import com.yahoo.mobile.client.common.util.MultipartForm;
import com.yahoo.mobile.client.common.util.Utils;

import java.io.File;

// A thread that iterates over any remaining minidumps and queues them for delivery.
final class MinidumpQueueThread extends Thread {
    final CrashReportSender sender;

    /**
     * Runs once over the minidumps already on disk, then starts the send loop.
     */
    MinidumpQueueThread(CrashReportSender sender_) {
        super();
        sender = sender_;
    }

    @Override
    public void run() {
        CrashReportSender self = sender;
        // Check for minidumps and try to generate reports for them.
        for (String dumpName : CrashReportUtil.listMinidumps(self.reportDir)) {
            File dumpFile = new File(self.reportDir, dumpName);
            // If the daily limit is reached, just delete the minidump.
            if (self.canQueueReport(false)) {
                CrashReportBuilder builder = self.context;
                CrashContext.Snapshot snapshot = CrashReportUtil.readContextInfo(dumpFile);
                MultipartForm request;
                if (snapshot == null) {
                    Logger.info("Not queuing minidump (missing context): %s", dumpFile);
                    request = null;
                } else {
                    // Is -1 without package info, which matches only snapshots that also recorded
                    // -1.
                    int versionCode = builder.packageInfo != null
                            ? builder.packageInfo.versionCode : -1;
                    // Only report dumps written by the current version of the app.
                    if (snapshot.versionCode != versionCode) {
                        Logger.info("Not queuing minidump (mismatched versionCode): %s", dumpFile);
                        request = null;
                    } else {
                        String breadcrumbs = CrashReportUtil.readReportMeta(dumpFile);
                        Application app = builder.application;
                        CrashReport.Builder reportBuilder =
                                new CrashReport.Builder(app, "minidump", (byte) 0).withDefaults();
                        // Crash time comes from the dump file's modification time.
                        long lastModified = dumpFile.lastModified();
                        reportBuilder.report.crashTime = Utils.formatTimestamp(lastModified);
                        request = builder.buildMinidumpForm(
                                reportBuilder.withBreadcrumbs(breadcrumbs)
                                        .withContext(snapshot)
                                        .withPackageInfo(builder.packageInfo)
                                        .withEnvironment()
                                        .withTags(snapshot.tags)
                                        .report,
                                snapshot, dumpFile);
                    }
                }
                if (request != null) {
                    self.saveReport(request, false);
                }
            }
            // Every dump and its .ycmb and .yctx files are deleted after this one attempt, whether
            // queued, skipped or over the limit.
            CrashReportUtil.deleteReportWithMeta(dumpFile);
        }

        // Clear orphaned attribute files and stale temp files.
        CrashReportUtil.cleanStaleFiles(sender.reportDir);

        // Start sending.
        sender.scheduleSend(0);
    }
}
