package com.yahoo.mobile.client.android.guide.detail;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.GuideApiStub;
import stubs.StubServer;

import static com.yahoo.mobile.client.android.guide.detail.DetailActivityTest.intentFor;
import static com.yahoo.mobile.client.android.guide.detail.DetailActivityTest.onWatchlist;
import static com.yahoo.mobile.client.android.guide.detail.DetailActivityTest.profile;
import static com.yahoo.mobile.client.android.guide.Screens.settleUntil;
import static com.yahoo.mobile.client.android.guide.detail.DetailActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the detail screen: the page stack that new intents and back walk, and the star that
 * toggles the title on and off the watchlist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DetailRulesTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        GuideApiStub.reset();
    }

    private static String title(DetailActivity activity) {
        return activity.findTitleView().getText().toString();
    }

    @Test
    public void newIntentPushesAPageAndBackReturnsToThePositionLeft() throws Exception {
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                intentFor(1, "m1", "movie", "m2", "movie")).setup();
        final DetailActivity activity = controller.get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        settleUntil(() -> "Paper Moons".equals(title(activity)));
        assertEquals(1, pager.getCurrentItem());

        controller.newIntent(intentFor(0, "m3", "movie"));
        settleUntil(() -> "Orbit Nine".equals(title(activity)));
        assertEquals(1, pager.getAdapter().getCount());

        // An intent without the types array leaves the stack as it is.
        Intent noTypes = intentFor(0, "m4", "movie");
        noTypes.removeExtra(DetailActivity.class.getName() + "_types");
        controller.newIntent(noTypes);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Orbit Nine", title(activity));
        assertEquals(1, pager.getAdapter().getCount());

        activity.onBackPressed();
        settleUntil(() -> "Paper Moons".equals(title(activity)));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Whether the app's copy of the profile holds the title, as the star's own check reads it. */
    private static boolean held(DetailActivity activity, String tmsId) throws Exception {
        final Boolean[] held = {null};
        activity.component.getGuideCore()
                .findInWatchlist(activity.component.getBcookieManager().bcookieSubject.getValue(), "movie", tmsId)
                .isEmpty().subscribe(empty -> held[0] = !empty);
        settleUntil(() -> held[0] != null);
        return held[0];
    }

    @Test
    public void eachTapOfTheStarTogglesTheTitleOnTheWatchlist() throws Exception {
        final DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                intentFor(0, "m3", "movie")).setup().get();
        settleUntil(() -> texts(activity, 0).contains("Orbit Nine") || title(activity).equals("Orbit Nine"));
        final ImageView star = (ImageView) activity.findViewById(R.id.action_star);
        boolean before = held(activity, "MV000003");

        for (boolean expected : new boolean[]{!before, before}) {
            final int icon = expected ? R.drawable.ic_icon_starred : R.drawable.ic_icon_unstarred;
            GuideApiStub.requests.clear();
            star.performClick();
            settleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == icon
                    && GuideApiStub.requests.contains("PUT /v1/users/watchlist"));
            assertEquals(icon, shadowOf(star.getDrawable()).getCreatedFromResId());
            assertEquals(expected, onWatchlist(profile(activity), "MV000003"));
            assertEquals(expected, held(activity, "MV000003"));
        }
    }
}
