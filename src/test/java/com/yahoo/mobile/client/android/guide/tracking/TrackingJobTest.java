package com.yahoo.mobile.client.android.guide.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.android.yconfig.internal.YConfigImpl;
import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.ServicesActivity;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import com.yahoo.uda.yi13n.TrackingReset;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubs.BeaconCollector;
import stubs.ConfigServer;
import stubs.StubServer;

/**
 * J23 through the app, with track_telemetry on in the config: the first start and the home screen
 * send the cold-start and screen events, the onboarding screen the app opens and a click on a
 * card's "more" follow, and the app's feed request is recorded as network telemetry; all arrive
 * at the beacon collector in the tracking client's batches. (The rules with telemetry off are in
 * com.yahoo.uda.yi13n.BeaconBatchTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingJobTest {

    private static Path data;

    /** Tracking and config live for the process: start both afresh before this test's application starts. */
    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
        TrackingReset.reset();
        Field instance = YConfigImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        data = ConfigServer.dataFile;
        Path telemetryOn = Files.createTempFile("config", ".json");
        Files.write(telemetryOn, new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                .replace("\"track_telemetry\": false", "\"track_telemetry\": true").getBytes(StandardCharsets.UTF_8));
        ConfigServer.dataFile = telemetryOn;
        BeaconCollector.batches.clear();
    }

    @AfterClass
    public static void restoreConfig() {
        ConfigServer.dataFile = data;
    }

    @Test
    public void startHomeOnboardingAndAClickReachTheCollector() throws Exception {
        long started = System.currentTimeMillis();
        for (int i = 0; i < 200 && !TelemetryTracker.InstanceHolder.INSTANCE.enabled; i++) {
            idle();
        }
        assertTrue("the fetched config turned telemetry on", TelemetryTracker.InstanceHolder.INSTANCE.enabled);

        FeedActivity home = Robolectric.buildActivity(FeedActivity.class, new Intent()).setup().get();
        Intent onboarding = shadowOf(home).getNextStartedActivity();
        assertEquals(ServicesActivity.class.getName(), onboarding.getComponent().getClassName());
        Robolectric.buildActivity(ServicesActivity.class, onboarding).setup();
        View more = null;
        for (int i = 0; i < 200 && more == null; i++) {
            idle();
            more = firstMore(home);
        }
        // Beacons wait in the store until one comes after the client's first seconds.
        while (System.currentTimeMillis() - started < 6000) {
            idle();
        }
        more.performClick();

        Map<String, JSONObject> events = new HashMap<String, JSONObject>();
        JSONObject feedRequest = null;
        for (int i = 0; i < 300 && (!events.containsKey("feed_card_select") || feedRequest == null); i++) {
            idle();
            for (JSONObject batch : BeaconCollector.batches) {
                JSONArray beacons = batch.getJSONArray("r");
                for (int j = 0; j < beacons.length(); j++) {
                    JSONObject beacon = beacons.getJSONObject(j);
                    if ("telemetry".equals(beacon.getString("t"))) {
                        JSONObject request = beacon.getJSONObject("_telemetry").getJSONObject("data");
                        if (request.optString("url").contains("/feeds/")) {
                            feedRequest = request;
                        }
                    } else {
                        JSONObject pp = beacon.getJSONObject("pp");
                        events.put(pp.has("_E") ? pp.getString("_E") : "screen:" + pp.getString("scrnname"), pp);
                    }
                }
            }
        }

        assertEquals(events.keySet().toString(), "cold", events.get("event_load").getString("type"));
        assertEquals("cold", events.get("launch_icon_open").getString("type"));
        assertTrue(events.keySet().toString(), events.containsKey("screen:home"));
        assertTrue(events.keySet().toString(), events.containsKey("screen:services"));
        assertTrue(events.get("feed_card_select").has("card_title"));
        assertEquals(0, events.get("feed_card_select").getInt("card_index"));
        assertEquals("200", feedRequest.getString("httpstatus"));
    }

    private static View firstMore(FeedActivity activity) {
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        RecyclerView list = page == null || page.getView() == null ? null
                : (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View more = list.getChildAt(i).findViewById(R.id.more);
            if (more != null) {
                return more;
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }
}
