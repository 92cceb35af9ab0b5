/*
 * Turns native crash dump files left in a directory into queued crash reports. sendPendingDumps
 * lists the .dmp files and, when there are any, starts one background thread. For each file, that
 * thread builds fresh crash data through the collector factory, wraps it with the dump's path so
 * it becomes a minidump report, hands it to YCrashReportSender.queueReport, and deletes the dump.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;

import com.yahoo.mobile.client.share.logging.Log;

import java.io.File;

import org.acra.ACRA;
import org.acra.collector.CrashReportData;
import org.acra.collector.CrashReportDataFactory;

class YNativeCrashSender {
    YNativeCrashSender(Application application, String nativeDumpFilePath, YCrashReportSender reportSender) {
        if (application == null) {
            throw new IllegalArgumentException("Must provide non-null Application");
        }
        if (reportSender == null) {
            throw new IllegalArgumentException("Must provide non-null YCrashReportSender");
        }

        mReportSender = reportSender;
        mDumpDir = new File(nativeDumpFilePath);
        // The app start date recorded by YCrashManagerUtil is shared by every report this factory
        // creates.
        mCrashDataFactory = new CrashReportDataFactory(application, ACRA.getACRASharedPreferences(),
                YCrashManagerUtil.getAppStartDate(), null);
    }

    public void sendPendingDumps() {
        final String[] dumpFiles = YCrashManagerUtil.listFiles(mDumpDir, ".dmp");
        if (dumpFiles.length != 0) {
            // Send the dumps on a separate thread
            Thread senderThread = new Thread() {
                @Override
                public void run() {
                    for (String dumpFileName : dumpFiles) {
                        File dumpFile = new File(mDumpDir, dumpFileName);
                        sendDump(dumpFile);
                        // queueReport saves synchronously, so a queued dump has already been
                        // gzipped into a stored report; a dump that failed or was over the daily
                        // limit is deleted too.
                        dumpFile.delete();
                    }
                }
            };
            senderThread.start();
        }
    }

    private void sendDump(File dumpFile) {
        if (Log.logLevel <= 4) {
            Log.info(TAG, "Generating report for " + dumpFile);
        }
        try {
            // No exception is passed in, so the crash content comes from the minidump path given
            // to the wrapper.
            CrashReportData crashData =
                    mCrashDataFactory.createCrashData(null, null, null, false, null);
            YCrashReportWrapper reportWrapper =
                    new YCrashReportWrapper(crashData, dumpFile.getAbsolutePath());
            mReportSender.queueReport(reportWrapper);
        } catch (Exception ex) {
            Log.debug(TAG, "Exception creating report for " + dumpFile, ex);
        }
    }

    private final CrashReportDataFactory mCrashDataFactory;
    private final YCrashReportSender mReportSender;
    private final File mDumpDir;

    private static final String TAG = "YCrashManager";
}
