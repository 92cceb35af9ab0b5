package com.yahoo.mobile.client.share.crashmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

import stubs.CrashServer;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReportingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void crashIsKeptWithoutNetworkAndUploadedOnNextStartAndHandledExceptionIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YCrashManager.initialize(app, "YOUR_CRASH_MANAGER_APP_ID", true);
        YCrashManager.leaveBreadcrumb("opened movie detail");

        // The runtime hands an exception that escaped the main thread to the default handler.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(),
                new IllegalStateException("boom"));
        File reportDir = YCrashManager.getConfig().reportDir;
        assertEquals(1, CrashReportUtil.listReports(reportDir).length);

        // Next start without network: the upload fails and the report stays.
        CrashServer.reachable = false;
        CrashReportSender offline = new CrashReportSender(app, YCrashManager.getConfig(), null);
        new MinidumpQueueThread(offline).start();
        for (int i = 0; i < 100 && offline.retryDelayMs == 10000; i++) {
            Thread.sleep(100);
        }
        assertEquals(15000, offline.retryDelayMs);
        offline.cancelSend();
        assertEquals(1, CrashReportUtil.listReports(reportDir).length);

        // Next start with network.
        CrashServer.reachable = true;
        app.getSharedPreferences("YCrashManagerPrefs", 0).edit().remove("LastCrashSentTime").commit();
        new MinidumpQueueThread(new CrashReportSender(app, YCrashManager.getConfig(), null)).start();
        for (int i = 0; i < 100 && CrashReportUtil.listReports(reportDir).length > 0; i++) {
            Thread.sleep(100);
        }
        CrashServer.Report report = CrashServer.reports.get(0);
        assertEquals("crash", report.kind);
        assertEquals("YOUR_CRASH_MANAGER_APP_ID", report.appId);
        assertTrue(report.raw, report.raw.contains("IllegalStateException: boom"));
        assertTrue(report.log, report.log.contains("opened movie detail"));
        assertEquals(app.getPackageName(), report.meta.getString("app_package_name"));
        assertNotNull(report.meta.getString("network_state"));
        assertNotNull(report.meta.getString("thread"));
        assertEquals(0, CrashReportUtil.listReports(reportDir).length);

        // A handled exception goes out as an exception report once the 10 s spacing between sends has passed.
        YCrashManager.logHandledException(new IOException("handled"));
        for (int i = 0; i < 150 && CrashServer.reports.size() < 2; i++) {
            Thread.sleep(100);
        }
        report = CrashServer.reports.get(1);
        assertEquals("hx", report.kind);
        assertEquals("true", report.meta.getString("is_handled"));
        assertTrue(report.raw, report.raw.contains("IOException: handled"));
    }
}
