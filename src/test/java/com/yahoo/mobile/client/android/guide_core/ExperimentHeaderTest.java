package com.yahoo.mobile.client.android.guide_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.yahoo.android.yconfig.ConfigError;
import com.yahoo.android.yconfig.ConfigListener;
import com.yahoo.android.yconfig.ConfigReader;
import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.android.yconfig.internal.YConfigImpl;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ConfigServer;
import stubs.StubServer;

/**
 * J24: the fetched config sets the kill switch and the feed id, and the flags of the install's
 * experiment bucket make the X-Experiments header of feed requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperimentHeaderTest {

    private static Path data;
    private int configReceivedEvents;
    private boolean finished;

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
        data = ConfigServer.dataFile;
    }

    @Before
    @After
    public void restore() throws Exception {
        ConfigServer.dataFile = data;
        Field instance = YConfigImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void fetchedConfigSetsKillSwitchAndBucketHeader() throws Exception {
        Path killed = Files.createTempFile("config", ".json");
        Files.write(killed, new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                .replace("\"kill_switch\": false", "\"kill_switch\": true").getBytes(StandardCharsets.UTF_8));
        ConfigServer.dataFile = killed;
        Context context = RuntimeEnvironment.getApplication();
        YConfigManager manager = YConfigManager.getInstance(context);
        manager.setListener(new ConfigListener() {
            public void onFetchSucceeded() {
            }

            public void onFetchError(ConfigError error) {
            }

            public void onFetchFinished() {
                finished = true;
            }
        });
        manager.fetch();
        for (int i = 0; i < 200 && !finished; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ExperimentController controller = new ExperimentController(context, new Gson());
        ExperimentSettings settings = new ExperimentSettings(tracker(), flags(),
                new GuideCore(null, null, null, null, null, null, controller, null));
        ConfigReader reader = manager.getReader(ConfigReader.LoadMode.PRIMARY_THEN_FALLBACK);

        settings.applyConfig(reader);
        settings.applyConfig(reader);

        assertTrue(settings.killSwitchOn);
        assertEquals("home", settings.feedId);
        String bucket = ((YConfigImpl) manager).getExperiments().get("feed_ranking").getVariant();
        // Only the flags set to true in headers_<bucket> are sent, once each.
        assertEquals("b1".equals(bucket) ? "feed_ranking_b1,hero_autoplay" : "feed_ranking_control",
                controller.getExperimentHeader());
        assertEquals(1, configReceivedEvents);
    }

    private Tracker tracker() {
        return (Tracker) Proxy.newProxyInstance(Tracker.class.getClassLoader(), new Class<?>[] {Tracker.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("trackExperimentConfigReceived")) {
                            configReceivedEvents++;
                        }
                        return null;
                    }
                });
    }

    private static FeatureFlags flags() {
        return new FeatureFlags() {
            public boolean isSubscribed() {
                return false;
            }

            public boolean isRentable() {
                return false;
            }

            public boolean isPurchasable() {
                return false;
            }
        };
    }
}
