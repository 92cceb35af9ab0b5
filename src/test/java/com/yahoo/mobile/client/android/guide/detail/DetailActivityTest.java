package com.yahoo.mobile.client.android.guide.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.WatchActivity;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.yahoo.mobile.client.android.guide.Screens.settleUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * The title detail screen (J6) against the guide API stand-in: the page shows the movie's data, a
 * swipe moves to the next title, Rent opens the rental players, the star adds the title to the
 * stand-in's watchlist, and a related title opens as a new page that back leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DetailActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        GuideApiStub.reset();
    }


    /** A detail intent for the given titles, built by the app's own factory method. */
    static Intent intentFor(int position, String... idsAndTypes) {
        List<GsonBasicVideo> videos = new ArrayList<>();
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            String type = idsAndTypes[i + 1];
            videos.add(new Gson().fromJson("{\"uri\":\"" + GuideApiStub.PUBLIC_BASE + type + "s/" + idsAndTypes[i]
                    + "\",\"type\":\"" + type + "\"}", GsonBasicVideo.class));
        }
        Activity from = Robolectric.buildActivity(Activity.class).get();
        return DetailActivity.createIntentForVideos(from, videos, position, null);
    }

    /** The texts shown by the pager page at a position (its visible rows). */
    static List<String> texts(DetailActivity activity, int position) {
        List<String> texts = new ArrayList<>();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        DetailFragment fragment = ((MoviePagerAdapter) pager.getAdapter()).getFragment(position);
        if (fragment != null && fragment.getView() != null) {
            collect(fragment.getView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The profile the stand-in keeps for the B cookie the app uses. */
    static JsonObject profile(DetailActivity activity) throws Exception {
        String bcookie = activity.component.getBcookieManager().bcookieSubject.getValue();
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("guide.server") + "/v1/users")
                .openConnection();
        connection.setRequestProperty("Cookie", "B=" + bcookie);
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static boolean onWatchlist(JsonObject profile, String tmsId) {
        return profile.getAsJsonArray("watchlist").toString().contains("\"" + tmsId + "\"");
    }

    @Test
    public void pageShowsTheTitleAndTheStarAddsItToTheWatchlist() throws Exception {
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                intentFor(0, "m1", "movie", "s1", "show")).setup();
        final DetailActivity activity = controller.get();
        settleUntil(() -> texts(activity, 0).contains("T. Hale") && texts(activity, 1).contains("View episodes"));

        List<String> page = texts(activity, 0);
        assertEquals("The Long Harbor", activity.findTitleView().getText().toString());
        for (String shown : new String[]{"8.1", "2014", "100 mins", "A harbor pilot uncovers a smuggling ring.",
                "A. Reyes", "S. Okafor", "T. Hale", "Streaming Options", "Rent ($3.99)", "Buy ($12.00)"}) {
            assertTrue(shown + " in " + page, page.contains(shown));
        }
        assertFalse(page.contains("View episodes"));

        // Rent opens the viewing options with the rental players.
        ((MoviePagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getFragment(0)
                .getView().findViewById(R.id.rental).performClick();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("Rental Options", watch.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(watch.getStringExtra(WatchActivity.class.getName() + ".EXTRA_DATA").contains("rentit://rent/m1"));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        settleUntil(() -> "Harbor Lights".equals(activity.findTitleView().getText().toString()));
        assertEquals("Harbor Lights", activity.findTitleView().getText().toString());
        assertTrue(texts(activity, 1).contains("View episodes"));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        activity.findViewById(R.id.action_star).performClick();
        settleUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        View snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Added to your watchlist", ((TextView) snackbar).getText().toString());
        settleUntil(() -> GuideApiStub.requests.contains("PUT /v1/users/watchlist"));
        assertTrue(onWatchlist(profile(activity), "MV000001"));

        // A related title opens as a new page of this screen; back returns to the title before.
        View first = ((MoviePagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter())
                .getFragment(0).getView();
        first.findViewById(R.id.recommendation1).performClick();
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        settleUntil(() -> "Paper Moons".equals(activity.findTitleView().getText().toString()));
        assertEquals("Paper Moons", activity.findTitleView().getText().toString());
        activity.onBackPressed();
        settleUntil(() -> "The Long Harbor".equals(activity.findTitleView().getText().toString()));
        assertEquals("The Long Harbor", activity.findTitleView().getText().toString());
    }
}
