package com.yahoo.uda.yi13n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yahoo.mobile.client.android.guide.tracking.SnoopyAnalyticsTracker;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.network.RetryInterceptor;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.BeaconCollector;
import stubs.StubServer;

/**
 * The tracker's events through Snoopy and YI13N to the collector: how they are batched, the
 * parameters they carry, and the cold-start telemetry rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeaconBatchTest {

    private SnoopyAnalyticsTracker tracker;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void startTracking() throws Exception {
        TrackingReset.reset();
        BeaconCollector.batches.clear();
        tracker = new SnoopyAnalyticsTracker(RuntimeEnvironment.getApplication(), "1000", "954000001", null,
                YSNSnoopy.YSNEnvironment.PRODUCTION, "42");
    }

    @Test
    public void eventsWaitForTheFlushAndGoOutInOneNumberedBatch() throws Exception {
        tracker.trackAppStart();
        tracker.trackScreenView("home");
        tracker.trackPlayersDetected("");
        Thread.sleep(1000);
        assertTrue("nothing is sent during the grace period", BeaconCollector.batches.isEmpty());

        Thread.sleep(4500);
        tracker.trackPlayersDetected("netflix,hulu");
        JSONObject batch = awaitBatch();

        assertEquals(1, batch.getJSONObject("bp").getInt("_batno"));
        assertEquals("42", batch.getJSONObject("bp").getString("app_ptyid"));
        List<String> names = new ArrayList<String>();
        JSONArray beacons = batch.getJSONArray("r");
        for (int i = 0; i < beacons.length(); i++) {
            JSONObject pp = beacons.getJSONObject(i).getJSONObject("pp");
            names.add(pp.has("_E") ? pp.getString("_E") : "screen:" + pp.getString("scrnname"));
            if ("event_load".equals(pp.optString("_E"))) {
                assertEquals("cold", pp.getString("type"));
            }
            if ("system_players_detected".equals(pp.optString("_E"))) {
                assertEquals("%3Anetflix%3Ahulu%3A", pp.getString("player_ids"));
            }
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList(
                "app_start", "event_load", "screen:home", "system_players_detected")));
        assertEquals("an empty player list sends nothing", 1, count(names, "system_players_detected"));
        assertEquals("pv", beacons.getJSONObject(names.indexOf("screen:home")).getString("t"));
    }

    @Test
    public void beaconsStillWaitingWhenAPollTimesOutGoOutWithoutAnotherBeacon() throws Exception {
        tracker.trackScreenView("home");
        Thread.sleep(5500);
        BeaconQueue store = Yi13nClient.getInstance().eventStore;
        PollRunnable poll = new PollRunnable(store);
        poll.pollTimeoutSec = 0;
        Thread worker = new Thread(poll);
        worker.start();
        try {
            JSONArray beacons = awaitBatch().getJSONArray("r");
            boolean home = false;
            for (int i = 0; i < beacons.length(); i++) {
                home |= "home".equals(beacons.getJSONObject(i).getJSONObject("pp").optString("scrnname"));
            }
            assertTrue(beacons.toString(), home);
        } finally {
            store.running = false;
            worker.join();
        }
    }

    @Test
    public void coldStartReportsFreshContentOnlyWithoutARefreshAndOnlyWhileTelemetryIsOn() throws Exception {
        TelemetryTracker telemetry = TelemetryTracker.InstanceHolder.INSTANCE;
        StartupTimer off = timer(telemetry, 300, 900);
        off.reportColdStart();
        telemetry.loadEnabled(RuntimeEnvironment.getApplication());
        assertTrue(telemetry.enabled);
        StartupTimer cold = timer(telemetry, 100, 700);
        cold.reportColdStart();
        cold.onContentRefreshed();
        StartupTimer refreshed = timer(telemetry, 200, 800);
        refreshed.onContentRefreshed();

        Thread.sleep(5500);
        tracker.trackAppStart();
        List<String> timings = new ArrayList<String>();
        JSONArray beacons = awaitBatch().getJSONArray("r");
        for (int i = 0; i < beacons.length(); i++) {
            JSONObject beacon = beacons.getJSONObject(i);
            if ("telemetry".equals(beacon.getString("t"))) {
                JSONObject data = beacon.getJSONObject("_telemetry").getJSONObject("data");
                timings.add(data.getString("name") + "=" + data.getString("dur"));
            }
        }
        assertEquals(java.util.Arrays.asList("cold_start_no_content=100", "cold_start_fresh_content=700",
                "cold_start_no_content=200"), timings);
    }

    @Test
    public void networkTelemetryRecordsEachAttemptOnlyWhileEnabled() throws Exception {
        TelemetryTracker telemetry = TelemetryTracker.InstanceHolder.INSTANCE;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(RetryInterceptor.create(RuntimeEnvironment.getApplication(), telemetry, 2)).build();
        String url = StubServer.start() + "/no-such-page";
        client.newCall(new Request.Builder().url(url + "?off").build()).execute().close();
        telemetry.loadEnabled(RuntimeEnvironment.getApplication());
        client.newCall(new Request.Builder().url(url + "?on").build()).execute().close();

        Thread.sleep(5500);
        tracker.trackAppStart();
        List<String> calls = new ArrayList<String>();
        JSONArray beacons = awaitBatch().getJSONArray("r");
        for (int i = 0; i < beacons.length(); i++) {
            JSONObject beacon = beacons.getJSONObject(i);
            if ("telemetry".equals(beacon.getString("t"))) {
                JSONObject data = beacon.getJSONObject("_telemetry").getJSONObject("data");
                assertEquals(2, beacon.getJSONObject("_telemetry").getInt("type"));
                calls.add(data.getString("url") + " " + data.getString("httpstatus") + " " + data.getString("retries"));
            }
        }
        assertEquals(java.util.Arrays.asList(url + "?on 404 0", url + "?on 404 1"), calls);
    }

    private static StartupTimer timer(TelemetryTracker telemetry, long noContent, long freshContent) {
        StartupTimer timer = new StartupTimer(telemetry, RuntimeEnvironment.getApplication());
        timer.startTime = 1000;
        timer.noContentTime = 1000 + noContent;
        timer.freshContentTime = 1000 + freshContent;
        return timer;
    }

    private static JSONObject awaitBatch() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (BeaconCollector.batches.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertFalse("a batch arrived", BeaconCollector.batches.isEmpty());
        return BeaconCollector.batches.get(0);
    }

    private static int count(List<String> names, String name) {
        int n = 0;
        for (String each : names) {
            if (each.equals(name)) {
                n++;
            }
        }
        return n;
    }
}
