package com.yahoo.mobile.client.share.crashmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReportRulesTest {

    private File reportDir(String name) {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    @Test
    public void pruningKeepsTheNewestThreeCrashesAndTwoHandledExceptionsByTimestamp() throws Exception {
        File dir = reportDir("prune");
        for (String name : new String[] {"999.ycrashreport", "1000.ycrashreport", "1001.ycrashreport",
                "998.ycrashreport", "99-hx.ycrashreport", "100-hx.ycrashreport", "101-hx.ycrashreport"}) {
            new File(dir, name).createNewFile();
        }
        CrashReportUtil.pruneReports(dir);
        // Crashes go first, oldest first, each kind ordered by its number, not as text.
        assertArrayEquals(new String[] {"999.ycrashreport", "1000.ycrashreport", "1001.ycrashreport",
                "100-hx.ycrashreport", "101-hx.ycrashreport"}, CrashReportUtil.listReports(dir));
    }

    @Test
    public void noReportIsQueuedOnceTheDailyLimitIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        YCrashManagerConfig.FrozenConfig config = new YCrashManagerConfig().freeze("app", reportDir("limit"));
        CrashReportSender sender = new CrashReportSender(app, config, null);
        for (int i = 0; i < 99; i++) {
            CrashReportUtil.recordSentCount(app, false);
        }
        assertTrue(sender.canQueueReport(false));
        CrashReportUtil.recordSentCount(app, false);
        assertFalse(sender.canQueueReport(false));
        // Handled exceptions have their own count.
        assertTrue(sender.canQueueReport(true));
    }

    @Test
    public void anUnreadableReportIsDeletedAndNotRetried() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = reportDir("broken");
        YCrashManagerConfig.FrozenConfig config = new YCrashManagerConfig().freeze("app", dir);
        new FileOutputStream(new File(dir, "5.ycrashreport")).close();
        new CrashReportSender(app, config, null).sendReport("5.ycrashreport");
        assertEquals(0, CrashReportUtil.listReports(dir).length);
    }

    @Test
    public void breadcrumbsKeepTheNewestAfterWrappingAndSurviveASavedCopy() throws Exception {
        Breadcrumbs crumbs = new Breadcrumbs();
        for (int i = 0; i < 260; i++) {
            crumbs.addCrumb("crumb " + i);
        }
        String[] lines = crumbs.toString().split("\n");
        assertEquals(255, lines.length);
        assertTrue(lines[0], lines[0].endsWith(": crumb 5"));
        assertTrue(lines[254], lines[254].endsWith(": crumb 259"));

        // A native crash leaves the buffer in a file beside the minidump.
        File file = new File(reportDir("crumbs"), "1.dmp.ycmb");
        byte[] bytes = new byte[crumbs.buffer.capacity()];
        crumbs.buffer.position(0);
        crumbs.buffer.get(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        assertEquals(crumbs.toString(), new Breadcrumbs(file).toString());

        bytes[0] = 'X';
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        assertNull(new Breadcrumbs(file).toString());
    }

    @Test
    public void baseUrlsGetATrailingSlashAndGoThroughTheServerSetting() {
        String server = System.getProperty("guide.server");
        System.setProperty("guide.server", "http://127.0.0.1:9");
        try {
            YCrashManagerConfig.FrozenConfig config = new YCrashManagerConfig()
                    .setExceptionsBaseURL("https://hx.mobile.example/v2").freeze("app", reportDir("url"));
            assertEquals("http://127.0.0.1:9/api/v1/crash/app", config.crashesURL().toString());
            assertEquals("http://127.0.0.1:9/v2/api/v1/hx/app", config.exceptionsURL().toString());
        } finally {
            if (server == null) {
                System.clearProperty("guide.server");
            } else {
                System.setProperty("guide.server", server);
            }
        }
    }
}
