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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import stubs.CrashServer;
import stubs.StubServer;

/**
 * J22 through the app: GuideApplication starts the crash manager; an uncaught exception is kept as
 * a report with its breadcrumbs and context, goes out once the network is there, and a handled
 * exception goes out as an exception report.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

    /**
     * The crash manager lives for the process while Robolectric gives every test a new application:
     * forget an earlier start (and its handler) before this test's application starts.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        YCrashManager manager = YCrashManager.getInstance();
        for (String name : new String[] {"application", "breadcrumbs", "session", "frozenConfig", "reporter"}) {
            Field field = YCrashManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(manager, null);
        }
        Field started = YCrashManager.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(manager, false);
        Field previous = ExceptionHandler.class.getDeclaredField("defaultHandler");
        previous.setAccessible(true);
        while (Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(
                    (Thread.UncaughtExceptionHandler) previous.get(Thread.getDefaultUncaughtExceptionHandler()));
        }
        CrashServer.reports.clear();
    }

    @Test
    public void crashIsKeptWithoutNetworkAndUploadedOnNextStartAndHandledExceptionIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("GuideApplication started the crash manager", YCrashManager.isStarted());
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
        // An earlier test's application may still be sending its own reports: pick this one's by its exception.
        CrashServer.Report report = reportWith("IllegalStateException: boom");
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
        for (int i = 0; i < 150 && reportWith("IOException: handled") == null; i++) {
            Thread.sleep(100);
        }
        report = reportWith("IOException: handled");
        assertEquals("hx", report.kind);
        assertEquals("true", report.meta.getString("is_handled"));
        assertTrue(report.raw, report.raw.contains("IOException: handled"));
    }

    private static CrashServer.Report reportWith(String exception) {
        for (CrashServer.Report report : CrashServer.reports) {
            if (report.raw != null && report.raw.contains(exception)) {
                return report;
            }
        }
        return null;
    }
}
