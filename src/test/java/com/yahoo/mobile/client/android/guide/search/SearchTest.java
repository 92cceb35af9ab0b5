package com.yahoo.mobile.client.android.guide.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.Screens;
import com.yahoo.mobile.client.android.guide.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.yahoo.mobile.client.android.guide.Screens.settle;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5 search, against the guide API stand-in's catalog.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static final Path DATA = GuideApiStub.dataDir;

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        GuideApiStub.reset();
    }

    @After
    public void restoreData() {
        GuideApiStub.dataDir = DATA;
    }

    @Test
    public void feedMenuOpensSearchAndSubmittedQueriesListTheirTitlesThatOpenDetail() throws Exception {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, new Intent()).setup().get();
        shadowOf(feed).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle();
        GuideApiStub.requests.clear();

        searchView(activity).setQuery("harbor", false);
        settle();
        assertEquals("[]", GuideApiStub.requests.toString());

        searchView(activity).setQuery("harbor", true);
        settle();
        assertEquals("[The Long Harbor (2014), Harbor Lights (2017)]", rows(activity).toString());
        searchView(activity).setQuery("moon", true);
        settle();
        assertEquals("[Paper Moons (2016)]", rows(activity).toString());
        searchView(activity).setQuery("harbor", true);
        settle();

        list(activity).getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("[https://guide.example/v1/movies/m1, https://guide.example/v1/shows/s1]",
                Arrays.toString(detail.getStringArrayExtra(DetailActivity.class.getName() + "_videos")));
        assertEquals(1, detail.getIntExtra(DetailActivity.class.getName() + "_selected_position", -1));
    }

    @Test
    public void queryIsTrimmed() throws Exception {
        SearchActivity activity = open("  harbor ");
        assertTrue(GuideApiStub.requests.toString(), GuideApiStub.requests.contains("GET /v1/search?query=harbor"));
        assertEquals("[The Long Harbor (2014), Harbor Lights (2017)]", rows(activity).toString());
    }

    @Test
    public void emptyQuerySearchesTrendingMoviesUnderAHeaderRow() throws Exception {
        GuideApiStub.dataDir = Screens.catalogWith(DATA, "\"Orbit Nine\"", "\"Trending Movies: Orbit Nine\"");
        SearchActivity activity = open(null);
        assertTrue(GuideApiStub.requests.toString(),
                GuideApiStub.requests.contains("GET /v1/search?query=trending movies"));
        assertEquals("[Trending movies, Trending Movies: Orbit Nine (2019)]", rows(activity).toString());

        list(activity).getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, detail.getIntExtra(DetailActivity.class.getName() + "_selected_position", -1));
    }

    @Test
    public void blankQueryIsTheEmptyQuery() throws Exception {
        SearchActivity activity = open("harbor");
        ((SearchResultsAdapter) list(activity).getAdapter()).search("   ");
        settle();
        assertTrue(GuideApiStub.requests.toString(),
                GuideApiStub.requests.contains("GET /v1/search?query=trending movies"));
        assertEquals("[Trending movies]", rows(activity).toString());
    }

    @Test
    public void theQueryIsSearchedAgainAfterRecreation() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("EXTRA_QUERY", "harbor")).setup();
        settle();
        searchView(controller.get()).setQuery("moon", true);
        settle();
        controller.recreate();
        settle();
        assertEquals("moon", searchView(controller.get()).getQuery().toString());
        assertEquals("[Paper Moons (2016)]", rows(controller.get()).toString());
    }

    @Test
    public void serverErrorShowsRetryDialogThatSearchesAgain() throws Exception {
        GuideApiStub.dataDir = Paths.get("missing");
        SearchActivity activity = open("harbor");
        DialogFragment retry = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("retry");
        assertTrue(retry != null);

        GuideApiStub.dataDir = DATA;
        ((AlertDialog) retry.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("[The Long Harbor (2014), Harbor Lights (2017)]", rows(activity).toString());
    }

    private static SearchActivity open(String query) throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("EXTRA_QUERY", query)).setup().get();
        settle();
        return activity;
    }

    private static SearchView searchView(SearchActivity activity) {
        return (SearchView) activity.findViewById(R.id.action_search);
    }

    private static RecyclerView list(SearchActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private static List<String> rows(SearchActivity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i) instanceof TextView ? (TextView) list.getChildAt(i)
                    : (TextView) list.getChildAt(i).findViewById(android.R.id.text1);
            rows.add(text.getText().toString());
        }
        return rows;
    }
}
