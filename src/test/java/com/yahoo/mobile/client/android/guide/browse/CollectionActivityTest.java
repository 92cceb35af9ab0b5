package com.yahoo.mobile.client.android.guide.browse;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide.CollectionActivity;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.yahoo.mobile.client.android.guide.Screens.settleUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * A card's "see all" (J10) against the guide API stand-in: the card's titles, its subtitle as the
 * title, the sort dialog's reload, the detail of a tile; then the rules: the filter only for a card
 * with a search, and the filter's parameters merged into the card URI's query.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        GuideApiStub.reset();
    }


    static List<String> tiles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(String.valueOf(list.getChildAt(i).getContentDescription()));
        }
        return titles;
    }

    /** The query of the last request for the card, as a sorted map. */
    static Map<String, String> lastQuery(String cardId) {
        Map<String, String> query = new TreeMap<>();
        for (String request : GuideApiStub.requests) {
            if (request.startsWith("GET /v1/cards/" + cardId)) {
                query.clear();
                int start = request.indexOf('?');
                for (String pair : start < 0 ? new String[0] : request.substring(start + 1).split("&")) {
                    query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
        }
        return query;
    }

    static CollectionActivity open(String cardId, String subtitle, String query) {
        GsonFeeds.Feed.Card card = new Gson().fromJson("{\"type\":\"list\",\"data\":{\"uuid\":\"" + cardId
                + "\",\"subtitle\":\"" + subtitle + "\",\"uri\":\"https://guide.example/v1/cards/" + cardId + "?"
                + query + "\"}}", GsonFeeds.Feed.Card.class);
        Activity feed = Robolectric.buildActivity(Activity.class).create().get();
        return Robolectric.buildActivity(CollectionActivity.class,
                CollectionActivity.createIntentForCard(feed, card)).setup().get();
    }

    static void sortBy(CollectionActivity activity, int buttonId) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void seeAllShowsTheCardsTitlesReloadsThemSortedAndATileOpensItsDetail() throws Exception {
        final CollectionActivity activity = open("popular-movies", "Popular movies on your services", "services=streamly");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        settleUntil(() -> tiles(list).size() == 2);
        assertEquals("Popular movies on your services", activity.findTitleView().getText().toString());
        assertEquals("[The Long Harbor, Paper Moons]", tiles(list).toString());

        sortBy(activity, R.id.rb_recency);
        settleUntil(() -> tiles(list).get(0).equals("Paper Moons"));
        assertEquals("r", lastQuery("popular-movies").get("sortby"));
        assertEquals("[Paper Moons, The Long Harbor]", tiles(list).toString());

        list.getChildAt(0).findViewById(R.id.image1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("[https://guide.example/v1/movies/m2, https://guide.example/v1/movies/m1]",
                Arrays.toString(detail.getStringArrayExtra(DetailActivity.class.getName() + "_videos")));
    }

    @Test
    public void aCardWithoutASearchGetsNoSortDialog() throws Exception {
        final CollectionActivity activity = open("new-on-streamly", "Just added to Streamly", "services=streamly");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        settleUntil(() -> !tiles(list).isEmpty());

        shadowOf(activity).clickMenuItem(R.id.action_filter);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sort"));
        assertNull(activity.getFilters());
    }

    @Test
    public void theFilterParametersReplaceTheCardQuerysOwnAndKeepTheRest() throws Exception {
        final CollectionActivity activity = open("rent-tonight", "Rentals on your services", "services=streamly&limit=1");
        settleUntil(() -> activity.getFilters() != null);
        assertEquals("{limit=1, services=streamly}", lastQuery("rent-tonight").toString());

        sortBy(activity, R.id.rb_popularity);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        settleUntil(() -> !tiles(list).isEmpty());

        assertEquals("{licenses=rental, limit=1, sortby=p, type=movie}", lastQuery("rent-tonight").toString());
        assertEquals("[Orbit Nine]", tiles(list).toString());
    }
}
