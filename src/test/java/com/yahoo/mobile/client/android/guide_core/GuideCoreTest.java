package com.yahoo.mobile.client.android.guide_core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GuideCore's rules for services and feeds, against the guide API stand-in. Each test starts from
 * empty preferences, as on a first launch. A plain Application gives the Context until
 * GuideApplication compiles; then the Config line goes and the manifest's application runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideCoreTest {

    private Context context;

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        GuideApiStub.reset();
        context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"sm", "cache", "guide_core_enabled"}) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    private GuideCore newCore() {
        return GuideCore.create(context, new OkHttpClient());
    }

    @Test
    public void feedIsAskedForWithTheEnabledServicesAndHoldsTheirCards() {
        GuideCore core = newCore();
        core.setServiceEnabled("showhub", true);

        GsonFeeds.Feed feed = core.getFeed("home").toBlocking().first();

        assertTrue(GuideApiStub.requests.contains("GET /v1/feeds/home?services=streamly,showhub"));
        assertEquals("[new-on-streamly, new-on-showhub, mood-movies]", cardIds(feed).toString());
        assertEquals("Movies", core.getFeedsStub().toBlocking().first().getFeeds().get(1).getName());
    }

    @Test
    public void expiredFeedIsFetchedAgainFromTheUriItCameWith() {
        GuideCore core = newCore();
        core.getFeed("home").toBlocking().first();
        assertTrue(core.getFeed("home").toBlocking().first().isCached());

        core.setServiceEnabled("cinebox", true);
        core.expireCache();
        GsonFeeds.Feed refetched = core.getFeed("home").toBlocking().first();

        assertEquals(2, count("GET /v1/feeds/home?services=streamly"));
        assertFalse(refetched.isCached());
        core.purgeCache();
        assertEquals("[new-on-streamly, new-on-cinebox, mood-movies]",
                cardIds(core.getFeed("home").toBlocking().first()).toString());
    }

    @Test
    public void noFeedIsAskedForWithoutEnabledServices() {
        GuideCore core = newCore();
        core.setServiceEnabled("streamly", false);

        assertTrue(core.hasNoActiveServices());
        assertTrue(core.getFeed("home").isEmpty().toBlocking().single());
        for (String request : GuideApiStub.requests) {
            assertFalse(request, request.startsWith("GET /v1/feeds/"));
        }
    }

    @Test
    public void firstLaunchEnablesTheFirstServiceThenTheTopGroupAndKeepsThem() {
        GuideCore core = newCore();
        assertEquals("streamly", core.getEnabledServicesCsv());

        core.enableTopServicesOnFirstLaunch();
        assertEquals("streamly,showhub", core.getEnabledServicesCsv());

        GuideCore next = newCore();
        assertEquals("streamly,showhub", next.getEnabledServicesCsv());
        assertEquals("shb,stl", next.getEnabledServiceCodesCsv());
        List<String> groups = new ArrayList<String>();
        for (GroupedServices group : next.getGroupedServices().toList().toBlocking().single()) {
            groups.add(group.getGroupName() + "=" + group.getServiceList().size());
        }
        assertEquals("[Top Services=2, Streaming=1, Rent or Buy=1]", groups.toString());
    }

    @Test
    public void installedPartnerAppEnablesItsPlayersService() {
        GuideCore core = newCore();

        core.newInstallation(packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.other"));
        assertFalse(core.hasNewService());

        core.newInstallation(packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.showhub"));
        assertTrue(core.hasNewService());
        assertEquals("streamly,showhub", core.getEnabledServicesCsv());
        assertEquals("showhub-app", core.getInstalledServicesCsv());
        assertEquals("showhub-app", core.getInstalledPlayersByService(Observable.just("showhub:shb"))
                .toBlocking().single().getId());
        GroupedServices top = core.getGroupedServices().toBlocking().first();
        assertEquals("showhub", top.getServiceList().get(0).getId());

        core.expireNewServiceNotification();
        assertFalse(core.hasNewService());
        core.packageRemoved(packageIntent(Intent.ACTION_PACKAGE_REMOVED, "com.example.showhub"));
        assertEquals("", core.getInstalledServicesCsv());
        assertEquals("streamly,showhub", core.getEnabledServicesCsv());
    }

    @Test
    public void servicesChangeWhenTheServersListHasAnotherUri() throws Exception {
        GuideCore core = newCore();
        assertFalse(core.hasServicesChanged().toBlocking().single());

        JsonObject metadata = GuideApiStub.servicesMetadata();
        metadata.addProperty("uri", "https://guide.example/v1/metadata/services?version=2");
        metadata.getAsJsonArray("services").add(JsonParser.parseString(
                "{\"id\":\"newflix\",\"code\":\"nfx\",\"name\":\"Newflix\",\"licenses\":[\"subscription\"]}"));
        assertTrue(core.hasServicesChanged().toBlocking().single());

        core.setServiceEnabled("newflix", true);
        assertEquals("streamly,newflix", core.getEnabledServicesCsv());
        assertEquals("streamly,newflix", newCore().getEnabledServicesCsv());
    }

    @Test
    public void collectionAsksForTheCardUriWithTheFiltersMergedIn() throws Exception {
        GuideCore core = newCore();
        Map<String, String> filters = new HashMap<String, String>();
        filters.put("services", "");
        filters.put("sortby", "r");

        GsonFeeds.Feed.Card card = await(core.getCollection(
                Uri.parse("https://guide.example/v1/cards/popular-movies?services=streamly&limit=5"), filters)).get(0);

        assertTrue(GuideApiStub.requests.contains("GET /v1/cards/popular-movies?limit=5&sortby=r")
                || GuideApiStub.requests.contains("GET /v1/cards/popular-movies?sortby=r&limit=5"));
        assertEquals("m3", card.getData().getElements().get(0).getId());
    }

    @Test
    public void seasonsOfTheSameShowComeFromTheCache() throws Exception {
        GuideCore core = newCore();
        Uri show = Uri.parse("https://guide.example/v1/shows/s1");

        assertEquals(1, await(core.getSeason(show, 0)).get(0).getNumber());
        assertEquals(2, await(core.getSeason(show, 1)).get(0).getNumber());
        assertEquals(1, await(core.getSeason(show, 0)).get(0).getNumber());

        assertEquals(2, count("GET /v1/shows/s1/seasons?start=0&count=1") + count("GET /v1/shows/s1/seasons?start=1&count=1"));
        await(core.getSeason(Uri.parse("https://guide.example/v1/shows/s2"), 0));
        await(core.getSeason(show, 0));
        assertEquals(2, count("GET /v1/shows/s1/seasons?start=0&count=1"));
    }

    @Test
    public void aWatchlistChangeTheServerDidNotTakeIsKeptForTheNextStart() throws Exception {
        OkHttpClient offlineWatchlist = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/users/watchlist")) {
                throw new IOException("connection lost");
            }
            return chain.proceed(chain.request());
        }).build();
        GuideCore core = GuideCore.create(context, offlineWatchlist);
        GsonExtendedMovie movie = await(core.getExtendedMovie(
                Uri.parse("https://guide.example/v1/movies/m1"))).get(0);

        assertEquals("[true]", await(core.toggleInWatchlist("guide-user", movie)).toString());
        String saved = "";
        for (int i = 0; i < 200 && !saved.contains("MV000001"); i++) {
            Thread.sleep(10);
            saved = ComponentFactory.getGuideCorePreferences(context)
                    .getString(ProfileManager.PROFILE_PREFIX + "guide-user", "");
        }
        assertTrue(saved, saved.contains("MV000001"));
    }

    /** Everything the observable emits; it delivers on the main looper, which runs meanwhile. */
    private static <T> List<T> await(Observable<T> observable) throws InterruptedException {
        final List<T> items = new ArrayList<T>();
        final boolean[] done = new boolean[1];
        observable.doOnTerminate(new Action0() {
            @Override
            public void call() {
                done[0] = true;
            }
        }).subscribe(new Action1<T>() {
            @Override
            public void call(T item) {
                items.add(item);
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done[0]);
        return items;
    }

    private static Intent packageIntent(String action, String packageName) {
        return new Intent(action, Uri.parse("package:" + packageName));
    }

    private static List<String> cardIds(GsonFeeds.Feed feed) {
        List<String> ids = new ArrayList<String>();
        for (GsonFeeds.Feed.Card card : feed.getCards()) {
            ids.add(card.getData().getId());
        }
        return ids;
    }

    private static int count(String request) {
        int n = 0;
        for (String r : GuideApiStub.requests) {
            n += r.equals(request) ? 1 : 0;
        }
        return n;
    }
}
