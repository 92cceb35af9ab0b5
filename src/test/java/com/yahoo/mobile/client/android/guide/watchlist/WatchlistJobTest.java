package com.yahoo.mobile.client.android.guide.watchlist;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.Screens;
import com.yahoo.mobile.client.android.guide.WatchlistActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.yahoo.uda.yi13n.TrackingReset;

import stubs.GuideApiStub;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watchlist job (J12) from its start: the device's serial fixes the app's B cookie, whose profile the
 * guide API stand-in seeds from users.json (movies The Long Harbor, Paper Moons; shows Harbor Lights,
 * Kitchen Rivals). Dragging a row by its handle reorders it, leaving the screen sends the watchlist, and a
 * new screen shows the new order.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1000dp")
public class WatchlistJobTest {

    /** The B cookie the app derives from the serial "guide-device". */
    static final String BCOOKIE = "22ed1f4b35e85&b=3&s=ff";

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
        // Earlier tests in this JVM may have set tracking up with another device's B cookie.
        TrackingReset.reset();
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "guide-device");
    }

    @Before
    public void startApp() {
        GuideApiStub.reset();
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "guide-device");
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void dragReordersAndLeavingSendsTheWatchlist() throws Exception {
        ActivityController<WatchlistActivity> controller = open();
        assertEquals("[Movies, The Long Harbor, Paper Moons, Shows, Harbor Lights, Kitchen Rivals]",
                rows(controller.get()).toString());

        drag(controller.get(), 1, 2);
        assertEquals("[Movies, Paper Moons, The Long Harbor, Shows, Harbor Lights, Kitchen Rivals]",
                rows(controller.get()).toString());

        controller.pause().stop();
        settle(() -> sortedByType(watchlist()).startsWith("MV000002,MV000001"));
        assertEquals("MV000002,MV000001,SH000001,SH000002", sortedByType(watchlist()));

        assertEquals("[Movies, Paper Moons, The Long Harbor, Shows, Harbor Lights, Kitchen Rivals]",
                rows(open().get()).toString());
    }

    static ActivityController<WatchlistActivity> open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchlistActivity.class);
        final ActivityController<WatchlistActivity> controller =
                Robolectric.buildActivity(WatchlistActivity.class, intent).setup();
        settle(() -> rows(controller.get()).size() > 2);
        return controller;
    }

    /** The texts of the list's rows, top to bottom: headers and titles. */
    static List<String> rows(WatchlistActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.watchlist_items);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.title);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    /** The stand-in's watchlist for the app's B cookie, as tmsIds in its order. */
    static String watchlist() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("guide.server") + "/v1/users")
                .openConnection();
        connection.setRequestProperty("Cookie", "B=" + BCOOKIE);
        try (InputStream in = connection.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder ids = new StringBuilder();
            for (com.google.gson.JsonElement item : com.google.gson.JsonParser.parseString(body).getAsJsonObject()
                    .getAsJsonArray("watchlist")) {
                ids.append(ids.length() == 0 ? "" : ",").append(item.getAsJsonObject().get("tmsId").getAsString());
            }
            return ids.toString();
        }
    }

    /** Movies first, then shows, each in the server's order. */
    static String sortedByType(String ids) {
        StringBuilder movies = new StringBuilder();
        StringBuilder shows = new StringBuilder();
        for (String id : ids.split(",")) {
            StringBuilder to = id.startsWith("MV") ? movies : shows;
            to.append(to.length() == 0 ? "" : ",").append(id);
        }
        return movies + "," + shows;
    }

    /** Drags the row at from by its handle down onto the row at to, as a finger does, and lets go. */
    static void drag(WatchlistActivity activity, int from, int to) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.watchlist_items);
        View row = list.getChildAt(from);
        Screens.drag(list, row.findViewById(R.id.drag_handle), list.getChildAt(to).getTop() - row.getTop());
        settle(() -> false, 10);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting replies from the stand-in arrive, until the condition holds (about 8 s). */
    static void settle(Callable<Boolean> done) throws Exception {
        settle(done, 80);
    }

    static void settle(Callable<Boolean> done, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (done.call()) {
                break;
            }
            Thread.sleep(100);
        }
    }
}
