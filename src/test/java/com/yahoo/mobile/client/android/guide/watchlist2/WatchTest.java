package com.yahoo.mobile.client.android.guide.watchlist2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.WatchActivity;
import com.yahoo.mobile.client.android.guide.player.PlayerWithOptions;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static com.yahoo.mobile.client.android.guide.Screens.settle;
import static org.robolectric.Shadows.shadowOf;

/**
 * J7 viewing options: WatchActivity's rows of the stand-in's players and what a tap starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        GuideApiStub.reset();
    }

    @Test
    public void detailStreamingButtonListsThePlayersAndAnInstalledAppIsLaunched() throws Exception {
        install("com.example.streamly");
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, DetailActivity.createIntentForUri(
                from, Uri.parse(GuideApiStub.PUBLIC_BASE + "movies/m1"), "movie")).setup().get();
        settle();
        detail.findViewById(R.id.stream).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), intent.getComponent().getClassName());

        WatchActivity activity = Robolectric.buildActivity(WatchActivity.class, intent).setup().get();
        settle();
        assertEquals("Streaming Options", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("[Watch Now]", rows(activity).toString());
        assertEquals("Watch Now on Streamly", row(activity, 0).getContentDescription().toString());

        list(activity).getChildAt(0).performClick();
        settle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("streamly://watch/m1", play.getDataString());
    }

    @Test
    public void rowsKeepKnownPlayersWithInstalledOnesFirstAndShowTheirPriceRange() throws Exception {
        install("com.example.cinebox");
        WatchActivity activity = open("purchase",
                player("streamly-app", "{'price': 4.99, 'quality': 'HD'}, {'price': 3.99, 'quality': 'SD'}"),
                player("nowhere-app", "{'price': 1.0}"),
                player("rentit-app", "{'price': 0, 'quality': 'HD'}, {'price': 2.5, 'quality': '4K'}"),
                player("showhub-app", "{'quality': 'HD'}"),
                player("cinebox-app", "{'price': 0}"));
        assertEquals("Purchase Options", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("[Free, $3.99 - $4.99 (SD/HD), Free - $2.50 (HD), Tap to view prices]",
                rows(activity).toString());
    }

    @Test
    public void mergingKeepsThePlayersAndAddsTheOtherListsOptionsOfTheSamePlayer() throws Exception {
        PlayerListMerger merger = new PlayerListMerger(
                players(player("cinebox-app", "{'url': 'cinebox://rent/m1'}"),
                        player("streamly-app", "{'url': 'streamly://rent/m1'}")),
                players(player("streamly-app", "{'url': 'https://streamly.example/tv/m1'}"),
                        player("showhub-app", "{'url': 'showhub://rent/m1'}")),
                "rental", GuideApplication.getComponent().getGuideCore());
        assertEquals(2, merger.players.size());
        assertEquals("cinebox://rent/m1", merger.players.get(0).getFirstUrl());
        assertEquals(null, ((PlayerWithOptions) merger.players.get(0)).getFirstOptionUrl());
        assertEquals("streamly://rent/m1", merger.players.get(1).getFirstUrl());
        assertEquals("https://streamly.example/tv/m1", ((PlayerWithOptions) merger.players.get(1)).getFirstOptionUrl());
    }

    @Test
    public void tapFollowsTheChainDeepLinkThenFallbackUrlThenStorePage() throws Exception {
        install("com.example.cinebox");
        WatchActivity activity = open("rental",
                player("cinebox-app", "{'url': 'cinebox://rent/m1'}"),
                player("streamly-app", "{'url': 'https://streamly.example/rent/m1'}"),
                player("showhub-app", "{'url': 'showhub://rent/m1'}"),
                player("rentit-app", "{'url': 'rentit://rent/m1'}"));
        assertEquals("[cinebox://rent/m1, https://streamly.example/rent/m1, https://showhub.example/watch, "
                + "http://play.google.com/store/apps/details?id=com.example.rentit]", taps(activity).toString());
    }

    @Test
    public void installedPlayerWithoutUrlLaunchesItsApp() throws Exception {
        install("com.example.cinebox");
        WatchActivity activity = open("subscription", player("cinebox-app", "{'quality': 'HD'}"));
        assertEquals("[Open App]", rows(activity).toString());
        list(activity).getChildAt(0).performClick();
        settle();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.cinebox", "com.example.cinebox.Main"), launch.getComponent());
    }

    @Test
    public void noAppForTheLinkShowsNoApplicationFound() throws Exception {
        WatchActivity activity = open("rental", player("rentit-app", "{'url': 'rentit://rent/m1'}"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list(activity).getChildAt(0).performClick();
        settle();
        assertEquals("No application found", ShadowToast.getTextOfLatestToast());
    }

    /** Installs a package with a launcher activity and tells the app, as the installation broadcast does. */
    private static void install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        GuideApplication.getComponent().getGuideCore().newInstallation(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    private static String player(String id, String options) {
        return "{'player': '" + id + "', 'service': '" + id.replace("-app", "") + "', 'options': [" + options + "]}";
    }

    private static List<GsonExtendedMovie.Player> players(String... players) {
        return new Gson().fromJson("[" + String.join(",", players) + "]",
                new TypeToken<List<GsonExtendedMovie.Player>>() { }.getType());
    }

    private static WatchActivity open(String type, String... players) throws Exception {
        List<GsonExtendedMovie.Player> data = players(players);
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        WatchActivity activity = Robolectric.buildActivity(WatchActivity.class, WatchActivity.createIntent(from,
                data, Collections.<GsonExtendedMovie.Player>emptyList(), "The Long Harbor", null, type, "movie",
                new HashMap<String, Object>())).setup().get();
        settle();
        return activity;
    }

    private static List<String> taps(WatchActivity activity) throws Exception {
        List<String> started = new ArrayList<String>();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            list(activity).getChildAt(i).performClick();
            settle();
            started.add(shadowOf(activity).getNextStartedActivity().getDataString());
        }
        return started;
    }

    private static RecyclerView list(WatchActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private static TextView row(WatchActivity activity, int position) {
        return (TextView) list(activity).getChildAt(position).findViewById(android.R.id.text1);
    }

    private static List<String> rows(WatchActivity activity) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            rows.add(row(activity, i).getText().toString());
        }
        return rows;
    }
}
