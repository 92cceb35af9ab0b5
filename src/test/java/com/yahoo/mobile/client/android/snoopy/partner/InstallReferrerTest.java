package com.yahoo.mobile.client.android.snoopy.partner;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.uda.yi13n.TrackingReset;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19: the store's install referrer broadcast reaches the manifest's receiver, which keeps the
 * referrer and hands it to the partner manager; a broadcast without one is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

    /** The partner manager and the local broadcast manager live for the process; this test's app gets new ones. */
    @BeforeClass
    public static void startServers() throws Exception {
        TrackingReset.reset();
        Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
        local.setAccessible(true);
        local.set(null, null);
        StubServer.start();
    }

    @Test
    public void referrerIsKeptAndHandedOnOnlyWhenTheIntentHasOne() {
        Application app = RuntimeEnvironment.getApplication();
        PartnerManager partner = PartnerManager.getInstance(app, YSNSnoopy.YSNLogLevel.YSNLogLevelNone);
        SharedPreferences prefs = app.getSharedPreferences("com.yahoo.mobile.client.android.snoopy.partner", 0);

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs.getString("INSTALL_REFERRER", null));
        assertNull(partner.installReferrer);

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=partner&utm_campaign=launch"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=partner&utm_campaign=launch", prefs.getString("INSTALL_REFERRER", null));
        assertEquals("utm_source=partner&utm_campaign=launch", partner.installReferrer);
    }
}
