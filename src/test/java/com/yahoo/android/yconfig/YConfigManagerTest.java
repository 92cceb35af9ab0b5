package com.yahoo.android.yconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yahoo.android.yconfig.internal.YConfigImpl;
import com.yahoo.mobile.client.ServerSetting;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;

/**
 * J24: the config and experiments fetched from the config server reach the readers.
 */
@RunWith(RobolectricTestRunner.class)
public class YConfigManagerTest {

    private static String server;
    private final StringBuilder events = new StringBuilder();

    @BeforeClass
    public static void startServers() throws Exception {
        server = StubServer.start();
        // The application's own fetch at start goes nowhere, so the session starts with no config
        // whatever the timing of that fetch.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
    }

    @Before
    public void freshManager() throws Exception {
        awaitStartFetch();
        System.setProperty(ServerSetting.PROPERTY, server);
        resetManager();
    }

    @After
    public void restoreServer() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, server);
        resetManager();
    }

    /** Lets the application's own fetch at start finish, so its callbacks reach only its listener. */
    static void awaitStartFetch() throws Exception {
        Object current = ReflectionHelpers.getStaticField(YConfigImpl.class, "instance");
        for (int i = 0; current != null && i < 200
                && (Boolean) ReflectionHelpers.getField(current, "fetching"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void resetManager() throws Exception {
        Field instance = YConfigImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Fetches with a listener that records its callbacks, and waits for the fetch to finish. */
    static YConfigManager fetch(final StringBuilder events) throws Exception {
        YConfigManager manager = YConfigManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setListener(new ConfigListener() {
            public void onFetchSucceeded() {
                events.append("loaded;");
            }

            public void onFetchError(ConfigError error) {
                events.append("error:").append(error.code).append(';');
            }

            public void onFetchFinished() {
                events.append("finished;");
            }
        });
        manager.fetch();
        for (int i = 0; i < 200 && events.indexOf("finished") < 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return manager;
    }

    @Test
    public void fetchedConfigIsReadNowAndCachedForTheNextSession() throws Exception {
        YConfigManager manager = fetch(events);

        assertEquals("loaded;finished;", events.toString());
        ConfigReader latest = manager.getReader(ConfigReader.LoadMode.PRIMARY_THEN_FALLBACK);
        assertEquals("home", latest.getString("feed_id", null));
        assertEquals(2000, latest.getInt("connect_sample_window", 1000));
        // The default reader keeps the config this session started with (none) ...
        assertEquals(1000, manager.getDefaultReader().getInt("connect_sample_window", 1000));
        // ... and the next session starts with the fetched one.
        resetManager();
        ConfigReader next = YConfigManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultReader();
        assertEquals(2000, next.getInt("connect_sample_window", 1000));
    }
}
