package com.yahoo.mobile.client.android.guide.mood;

import android.content.Context;
import android.os.Looper;

import com.yahoo.mobile.client.android.guide.filter.FilterState;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mood filter's rules (J11): the license choices exclude each other, FilterState.toQueryMap
 * gives services only with My services, and an empty services value never reaches the features
 * query.
 */
@RunWith(RobolectricTestRunner.class)
public class MoodFilterRulesTest {

    private GuideCore core;

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        GuideApiStub.reset();
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"sm", "cache", "guide_core_enabled"}) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
        core = GuideCore.create(context, new OkHttpClient());
    }

    @Test
    public void licensesExcludeEachOtherAndServicesComeOnlyWithMyServices() {
        FilterState filters = FilterState.create(core, "show", "rental");
        assertEquals("{licenses=rental, services=, type=show}", new TreeMap<>(filters.toQueryMap()).toString());

        filters.setSubscriptionSelected(true);
        assertEquals("{licenses=subscription, services=streamly, type=show}",
                new TreeMap<>(filters.toQueryMap()).toString());

        filters.setPurchaseSelected(true);
        assertEquals("{licenses=purchase, services=, type=show}", new TreeMap<>(filters.toQueryMap()).toString());

        filters.setPurchaseSelected(false);
        assertEquals("{services=, type=show}", new TreeMap<>(filters.toQueryMap()).toString());
    }

    @Test
    public void featuresAreAskedForWithTheIngredientsAndWithoutAnEmptyServicesValue() throws Exception {
        FilterState filters = FilterState.create(core, "movie", "subscription");
        filters.setRentalSelected(true);

        final List<GsonBasicVideo> videos = new ArrayList<>();
        core.getFeatures("Funny,Dark", filters.toQueryMap()).subscribe(videos::addAll);
        for (int i = 0; i < 100 && videos.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        assertEquals("{ingredients=Funny,Dark, licenses=rental, type=movie}", lastQuery("/v1/search/features").toString());
        List<String> titles = new ArrayList<>();
        for (GsonBasicVideo video : videos) {
            titles.add(video.getTitle());
        }
        assertEquals("[The Long Harbor, Grandpa's Circus]", titles.toString());
    }

    /** The query of the last request to the path, as a sorted map. */
    static Map<String, String> lastQuery(String path) {
        Map<String, String> query = new TreeMap<>();
        for (String request : GuideApiStub.requests) {
            if (request.startsWith("GET " + path + "?") || request.equals("GET " + path)) {
                query.clear();
                int start = request.indexOf('?');
                for (String pair : start < 0 ? new String[0] : request.substring(start + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return query;
    }
}
