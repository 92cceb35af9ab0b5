/*
 * Turns each leftover minidump in the report directory into a queued crash report, then deletes
 * the dump with its side files and starts delivery. For each dump it checks the sender's daily
 * quota and loads the saved context snapshot. It builds a multipart request only when the
 * snapshot's flags equal the current versionCode, adding breadcrumbs and saved tags. After the
 * loop it clears orphaned attribute files and stale temp files, then asks the sender to schedule a
 * send pass.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;

import com.yahoo.mobile.client.net.util.CrashLog;
import com.yahoo.mobile.client.net.util.MultipartBuilder;
import com.yahoo.mobile.client.net.util.NetUtil;

import java.io.File;

// A thread that iterates over any remaining minidumps and queues them for delivery.
final class MinidumpQueueThread extends Thread {
    final CrashReportSender sender;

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
                MultipartBuilder request;
                if (snapshot == null) {
                    CrashLog.infoFormat("Not queuing minidump (missing context): %s", dumpFile);
                    request = null;
                } else {
                    // Missing package info gives -1, so only a snapshot whose flags are also -1
                    // can match.
                    int versionCode = builder.packageInfo != null
                            ? builder.packageInfo.versionCode : -1;
                    // Only report dumps written by the current version of the app.
                    if (snapshot.flags != versionCode) {
                        CrashLog.infoFormat("Not queuing minidump (mismatched versionCode): %s", dumpFile);
                        request = null;
                    } else {
                        String breadcrumbs = CrashReportUtil.readReportMeta(dumpFile);
                        Application app = builder.application;
                        CrashReportFactory.Builder reportBuilder =
                                CrashReportFactory.newBuilder(app, null).addDefaults();
                        long lastModified = dumpFile.lastModified();
                        // Uses the dump's modification time rather than the time this thread runs.
                        reportBuilder.report.crashTime = NetUtil.formatDate(lastModified);
                        reportBuilder.report.packageDetails = CrashReportFactory.getPackageDetails(app);
                        reportBuilder.report.environmentDetails = CrashReportFactory.getEnvironmentDetails();
                        request = builder.buildReport(
                                reportBuilder.setBreadcrumbs(breadcrumbs)
                                        .setContext(snapshot)
                                        .setMetadata(CrashReportUtil.getTags(app))
                                        .report,
                                snapshot, dumpFile);
                    }
                }
                if (request != null) {
                    // Writes the report file under the sender's lock, then prunes the queue to the
                    // three newest unhandled reports.
                    self.saveReport(request, false);
                }
            }
            // Runs for every dump, whether it was queued, skipped or over quota, so the same dump
            // is never processed twice.
            CrashReportUtil.deleteReportWithMeta(dumpFile);
        }

        // Clear orphaned attribute files and stale temp files.
        CrashReportUtil.cleanStaleFiles(sender.reportDir);

        // Start sending.
        sender.scheduleSend(0);
    }
}
