package com.yahoo.mobile.client.android.guide;

import android.content.Intent;
import android.os.Looper;

import com.yahoo.android.yconfig.internal.YConfigImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.ConfigServer;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24: with kill_switch on in the remote config, every screen closes with the code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class KillSwitchTest {

    private static Path data;

    @BeforeClass
    public static void killedConfig() throws Exception {
        StubServer.start();
        data = ConfigServer.dataFile;
        Path killed = Files.createTempFile("config", ".json");
        Files.write(killed, new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                .replace("\"kill_switch\": false", "\"kill_switch\": true").getBytes(StandardCharsets.UTF_8));
        ConfigServer.dataFile = killed;
        ReflectionHelpers.setStaticField(YConfigImpl.class, "instance", null);
    }

    @AfterClass
    public static void restore() {
        ConfigServer.dataFile = data;
        ReflectionHelpers.setStaticField(YConfigImpl.class, "instance", null);
    }

    @Test
    public void killSwitchClosesTheScreenWithTheMessage() throws Exception {
        GuideApplication app = GuideApplication.getInstance();
        for (int i = 0; i < 200 && !app.sessionManager.killSwitchOn; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(app.sessionManager.killSwitchOn);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("This app has been discontinued, but please check out Acme\u2019s other apps.",
                ShadowToast.getTextOfLatestToast());
    }
}
