package com.yahoo.mobile.client.android.guide.season;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.EpisodeActivity;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.Screens;
import com.yahoo.mobile.client.android.guide.SeasonsActivity;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.yahoo.mobile.client.android.guide.Screens.settle;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8 seasons browser and J9 episode detail, from a show of the guide API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonsTest {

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
    public void seasonsBecomeTabsAndPagesListingTheirEpisodes() throws Exception {
        SeasonsActivity activity = open("s1", null).get();
        ViewPager tabs = (ViewPager) activity.findViewById(R.id.coverArt);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.episodePager);
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("[S1 E1: Pilot, S1 E2: Low Tide]", rows(pages, 0).toString());

        swipeLeft(pages);
        settle();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, tabs.getCurrentItem());
        assertEquals("[S2 E1: Return, S2 E2: Storm, S2 E3: Calm]", rows(pages, 1).toString());

        list(pages, 1).getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EpisodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Return", next.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void episodeScreenShowsTheEpisodeAndItsPlayerLeadsToThePlayChain() throws Exception {
        // The show's app is installed, so its player is offered.
        GuideApplication.getComponent().getGuideCore().newInstallation(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.showhub")));
        SeasonsActivity seasons = open("s1", null).get();
        list((ViewPager) seasons.findViewById(R.id.episodePager), 0).getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        EpisodeActivity activity = Robolectric.buildActivity(EpisodeActivity.class, intent).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(root, new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("Pilot"));
        assertTrue(texts.toString(), texts.contains("Season 1 - Episode 1"));
        assertTrue(texts.toString(), texts.contains("The new harbor master arrives."));
        View player = activity.findViewById(R.id.quick_play);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("Play now on ShowHub", ((TextView) player.findViewById(android.R.id.text1)).getText().toString());

        player.performClick();
        settle();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("showhub://watch/s1s1e1", play.getDataString());
    }

    @Test
    public void selectionPreselectsThePageCountingDownFromTheSeasonCount() throws Exception {
        SeasonsActivity activity = open("s1", 1).get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.coverArt)).getCurrentItem());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.episodePager)).getCurrentItem());
        activity = open("s1", 2).get();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.coverArt)).getCurrentItem());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.episodePager)).getCurrentItem());
    }

    @Test
    public void pagesReadThePreloadedSeasonsAndFetchOneSeasonWhenTheCacheHoldsAnotherShow() throws Exception {
        ActivityController<SeasonsActivity> first = open("s1", null);
        assertEquals(1, count("/shows/s1/seasons?"));
        assertEquals(1, count("/shows/s1/seasons?start=0&count=2"));

        first.pause().stop();
        open("s2", null).pause().stop();
        first.restart().start().resume();
        settle();

        assertEquals(1, count("/shows/s1/seasons?start=0&count=1"));
        assertEquals("[S1 E1: Pilot, S1 E2: Low Tide]",
                rows((ViewPager) first.get().findViewById(R.id.episodePager), 0).toString());
    }

    @Test
    public void showWithoutSeasonsToastsAndFinishes() throws Exception {
        GuideApiStub.dataDir = Screens.catalogWith(DATA, "\"seasons\"", "\"no_seasons\"");
        SeasonsActivity activity = open("s2", null).get();
        assertEquals("No Episodes found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorShowsRetryDialogThatReloads() throws Exception {
        GsonExtendedShow show = show("s2");
        GuideApiStub.dataDir = Screens.catalogWith(DATA, "\"id\": \"s2\"", "\"id\": \"gone\"");
        SeasonsActivity activity = open(show, null).get();
        retryWithTheShowBack(activity);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void retryDialogStillRetriesAfterTheScreenIsRecreated() throws Exception {
        GsonExtendedShow show = show("s2");
        GuideApiStub.dataDir = Screens.catalogWith(DATA, "\"id\": \"s2\"", "\"id\": \"gone\"");
        ActivityController<SeasonsActivity> controller = open(show, null);
        controller.recreate();
        settle();
        SeasonsActivity activity = controller.get();
        retryWithTheShowBack(activity);
    }

    /** Taps Try Again on the screen's retry dialog once the show is back; its episodes load. */
    private static void retryWithTheShowBack(SeasonsActivity activity) throws Exception {
        DialogFragment retry = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("retry");
        assertTrue(retry != null);

        GuideApiStub.dataDir = DATA;
        ((AlertDialog) retry.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("[S1 E1: Audition, S1 E2: Knives Out]",
                rows((ViewPager) activity.findViewById(R.id.episodePager), 0).toString());
    }

    /** The show as the app gets it (its reply comes on the main thread). */
    private static GsonExtendedShow show(String id) throws InterruptedException {
        final GsonExtendedShow[] show = new GsonExtendedShow[1];
        GuideApplication.getComponent().getGuideCore()
                .getExtendedShow(Uri.parse(GuideApiStub.PUBLIC_BASE + "shows/" + id))
                .subscribe(new Action1<GsonExtendedShow>() {
                    @Override
                    public void call(GsonExtendedShow s) {
                        show[0] = s;
                    }
                });
        for (int i = 0; i < 100 && show[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return show[0];
    }

    private static ActivityController<SeasonsActivity> open(String id, Integer selection) throws Exception {
        return open(show(id), selection);
    }

    private static ActivityController<SeasonsActivity> open(GsonExtendedShow show, Integer selection)
            throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        ActivityController<SeasonsActivity> controller = Robolectric.buildActivity(SeasonsActivity.class,
                SeasonsActivity.createIntent(from, show, selection)).setup();
        settle();
        return controller;
    }

    private static int count(String request) {
        int n = 0;
        for (String r : GuideApiStub.requests) {
            n += r.contains(request) ? 1 : 0;
        }
        return n;
    }

    private static android.support.v7.widget.RecyclerView list(ViewPager pages, int position) {
        return ((SeasonPagerAdapter) pages.getAdapter()).fragments.get(position).episodeList;
    }

    private static List<String> rows(ViewPager pages, int position) {
        android.support.v7.widget.RecyclerView list = list(pages, position);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return titles;
    }

    /** A finger drawn from the right edge to the left one. */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
