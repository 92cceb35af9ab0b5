package com.yahoo.android.yconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yahoo.mobile.client.ServerSetting;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/**
 * J24 with the config server out of reach from the application's start on: the defaults stay in force.
 */
@RunWith(RobolectricTestRunner.class)
public class YConfigUnreachableTest {

    private static String server;
    private final StringBuilder events = new StringBuilder();

    @BeforeClass
    public static void unreachableServer() throws Exception {
        server = StubServer.start();
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
    }

    @AfterClass
    public static void restoreServer() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, server);
        YConfigManagerTest.resetManager();
    }

    @Before
    public void freshManager() throws Exception {
        YConfigManagerTest.awaitStartFetch();
        YConfigManagerTest.resetManager();
    }

    @Test
    public void unreachableServerLeavesTheDefaults() throws Exception {
        YConfigManager manager = YConfigManagerTest.fetch(events);

        assertEquals("error:NETWORK;finished;", events.toString());
        assertTrue(manager.isReady());
        ConfigReader reader = manager.getReader(ConfigReader.LoadMode.PRIMARY_THEN_FALLBACK);
        assertFalse(reader.getBoolean("kill_switch", false));
        assertNull(reader.getString("feed_id", null));
        assertEquals(1000, reader.getInt("connect_sample_window", 1000));
        assertNull(reader.getJSONObject("user_experiments"));
    }
}
