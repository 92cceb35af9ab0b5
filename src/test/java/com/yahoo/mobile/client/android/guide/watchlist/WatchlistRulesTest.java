package com.yahoo.mobile.client.android.guide.watchlist;

import android.os.Build;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import com.yahoo.uda.yi13n.TrackingReset;

import rx.subjects.BehaviorSubject;

import stubs.GuideApiStub;

import stubs.StubServer;

import static com.yahoo.mobile.client.android.guide.watchlist.WatchlistJobTest.open;
import static com.yahoo.mobile.client.android.guide.watchlist.WatchlistJobTest.rows;
import static com.yahoo.mobile.client.android.guide.watchlist.WatchlistJobTest.settle;
import static com.yahoo.mobile.client.android.guide.watchlist.WatchlistJobTest.watchlist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The watchlist's rules: header rows neither move nor take a dragged row, a swipe removes a row and
 * Undo puts it back where it was, and edits reach the server only when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1000dp")
public class WatchlistRulesTest {

    private static final String SEEDED = "[Movies, The Long Harbor, Paper Moons, Shows, Harbor Lights, Kitchen Rivals]";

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
    public void headerRowsCannotMove() throws Exception {
        WatchlistActivity activity = open().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.watchlist_items);
        WatchlistAdapter adapter = (WatchlistAdapter) list.getAdapter();
        ItemTouchCallback callback = new ItemTouchCallback(activity, adapter.items, null);
        RecyclerView.ViewHolder moviesHeader = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder movie = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder showsHeader = list.findViewHolderForAdapterPosition(3);

        assertEquals(0, callback.getMovementFlags(list, moviesHeader));
        assertEquals(0, callback.getMovementFlags(list, showsHeader));
        assertNotEquals(0, callback.getMovementFlags(list, movie));
        assertFalse(callback.onMove(list, movie, showsHeader));
        assertFalse(callback.onMove(list, moviesHeader, movie));
        assertEquals(SEEDED, rows(activity).toString());
    }

    @Test
    public void swipeRemovesAndUndoPutsItBack() throws Exception {
        ActivityController<WatchlistActivity> controller = open();
        swipe(controller.get(), 1);
        assertEquals("[Movies, Paper Moons, Shows, Harbor Lights, Kitchen Rivals]", rows(controller.get()).toString());

        View undo = find(controller.get().getWindow().getDecorView(), "Undo");
        assertTrue("the snackbar offers Undo", undo != null);
        undo.performClick();
        settle(() -> false, 10);
        assertEquals(SEEDED, rows(controller.get()).toString());

        controller.pause().stop();
        settle(() -> pushes() == 1);
        assertEquals(1, pushes());
        assertEquals("MV000001,MV000002,SH000001,SH000002", WatchlistJobTest.sortedByType(watchlist()));
    }

    @Test
    public void editsAreSentOnlyOnLeaving() throws Exception {
        ActivityController<WatchlistActivity> controller = open();
        swipe(controller.get(), 4);
        assertEquals("[Movies, The Long Harbor, Paper Moons, Shows, Kitchen Rivals]", rows(controller.get()).toString());
        settle(() -> false, 10);
        assertEquals(0, pushes());
        assertTrue(watchlist().contains("SH000001"));

        controller.pause().stop();
        settle(() -> !watchlist().contains("SH000001"));
        assertEquals(1, pushes());
        assertEquals("MV000001,MV000002,SH000002", WatchlistJobTest.sortedByType(watchlist()));
    }

    @Test
    public void editsLeftBeforeTheBCookieIsKnownAreSentWhenItComes() throws Exception {
        ActivityController<WatchlistActivity> controller = open();
        WatchlistManager manager = ((WatchlistRefresher) ReflectionHelpers.getField(controller.get(), "watchlistPresenter")).manager;
        // As on a first start, before the B cookie is served.
        BehaviorSubject<String> known = manager.repository.bcookieSubject;
        manager.repository.bcookieSubject = BehaviorSubject.create();
        manager.start();
        swipe(controller.get(), 4);

        controller.pause().stop();
        manager.repository.bcookieSubject.onNext(known.getValue());
        settle(() -> !watchlist().contains("SH000001"));
        assertEquals("MV000001,MV000002,SH000002", WatchlistJobTest.sortedByType(watchlist()));
    }

    /** How many times the watchlist was sent to the server. */
    private static long pushes() {
        return GuideApiStub.requests.stream().filter(r -> r.endsWith(" /v1/users/watchlist")).count();
    }

    /** Swipes the row at position to the left, as a finger does. */
    private static void swipe(WatchlistActivity activity, int position) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.watchlist_items);
        Screens.swipeLeft(list, list.getChildAt(position));
        settle(() -> false, 20);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
