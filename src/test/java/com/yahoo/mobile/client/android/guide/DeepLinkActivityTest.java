package com.yahoo.mobile.client.android.guide;

import android.content.Intent;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16: a link is routed by its first path segment, and the routing activity always finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    private static Intent route(String link, boolean firstLaunchPending) {
        GuideApplication.getInstance().firstLaunchPending = firstLaunchPending;
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void linksOpenTheScreensTheyName() {
        assertEquals(".FeedActivity", screen(route("yvideoguide://guide/home", false)));

        Intent movie = route("yvideoguide://guide/getMovie?id=42", false);
        assertEquals(".DetailActivity", screen(movie));
        assertEquals("[https://guide.example/v1/movies/42]",
                Arrays.toString(movie.getStringArrayExtra(DetailActivity.class.getName() + "_videos")));

        Intent seasons = route("yvideoguide://guide/getSeasons?id=7&selection=2", false);
        assertEquals(".DetailActivity", screen(seasons));
        assertEquals(2, seasons.getIntExtra(DetailActivity.class.getName() + "_season_number", 0));

        Intent card = route("yvideoguide://guide/getCard?id=popular&limit=5", false);
        assertEquals(".CollectionActivity", screen(card));
        assertTrue(card.getDataString(), card.getDataString().startsWith("https://guide.example/v1/cards/popular?services="));
        assertTrue(card.getDataString(), card.getDataString().endsWith("&limit=5"));

        Intent search = route("yvideoguide://guide/search?query=star", false);
        assertEquals(".SearchActivity", screen(search));
        assertEquals("star", search.getStringExtra("EXTRA_QUERY"));
    }

    @Test
    public void unknownOrBadLinksFallBackAndAFirstLaunchOnboardsInstead() {
        assertEquals(".FeedActivity", screen(route("yvideoguide://guide/nowhere", false)));
        assertEquals(".FeedActivity", screen(route("yvideoguide://guide/getSeasons?id=7&selection=two", false)));

        Intent onboarding = route("yvideoguide://guide/getMovie?id=42", true);
        assertEquals(".ServicesActivity", screen(onboarding));
        assertEquals(false, GuideApplication.getInstance().firstLaunchPending);
    }
}
