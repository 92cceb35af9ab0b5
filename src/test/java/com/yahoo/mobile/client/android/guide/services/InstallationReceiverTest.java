package com.yahoo.mobile.client.android.guide.services;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18: the system's package broadcasts reach the manifest's InstallationReceiver; a partner player's
 * install turns its service on and the next screen offers "New Service Added".
 */
@RunWith(RobolectricTestRunner.class)
public class InstallationReceiverTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Test
    public void installedPartnerAppTurnsItsServiceOnAndTheNextScreenSaysSo() throws Exception {
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
        assertFalse(core().hasNewService());
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.cinebox");
        assertTrue(core().getEnabledServicesCsv().contains("cinebox"));

        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView text = (TextView) feed.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("New Service Added", text.getText().toString());
        assertFalse(core().hasNewService());
    }

    @Test
    public void removedPartnerAppIsForgottenButItsServiceStaysOn() throws Exception {
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.cinebox");
        assertEquals("cinebox-app", core().getInstalledServicesCsv());

        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.cinebox");
        assertEquals("", core().getInstalledServicesCsv());
        assertTrue(core().getEnabledServicesCsv().contains("cinebox"));
    }

    /**
     * Delivers a system package broadcast as the host does: to a new instance of each receiver whose
     * manifest filter (action and data scheme) matches it.
     */
    private static void send(String action, String packageName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }

    private static GuideCore core() {
        return GuideApplication.getComponent().getGuideCore();
    }
}
