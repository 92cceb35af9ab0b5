package com.yahoo.mobile.client.android.guide.feeds;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.mobile.client.android.guide.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.yahoo.mobile.client.android.guide.Screens.settleUntil;

/**
 * The home screen (J2) against the guide API stand-in: tabs named from the feeds data, the cards
 * of the selected tab, and the tab picked by the "id" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }


    static View page(FeedActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return fragment == null ? null : fragment.getView();
    }

    static List<String> cardTitles(View page) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = page == null ? null : (RecyclerView) page.findViewById(R.id.recycler_view);
        if (list != null) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View title = list.getChildAt(i).findViewById(android.R.id.text1);
                if (title instanceof TextView) {
                    titles.add(((TextView) title).getText().toString());
                }
            }
        }
        return titles;
    }

    @Test
    public void homeShowsTabsFromTheFeedsAndTheCardsOfTheEnabledServices() throws Exception {
        final FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, new Intent()).setup().get();
        settleUntil(() -> !cardTitles(page(activity, 0)).isEmpty());

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("Movies", tabs.getTabAt(1).getText());
        assertEquals("Tv Shows", tabs.getTabAt(2).getText());
        List<String> titles = cardTitles(page(activity, 0));
        assertTrue(titles.toString(), titles.contains("New on Streamly"));
        assertTrue(titles.toString(), !titles.contains("New on Cinebox"));
    }

    @Test
    public void aDragBackToTheSamePageDoesNotMakeTheNextTabTapASwipe() throws Exception {
        final FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, new Intent()).setup().get();
        settleUntil(() -> !cardTitles(page(activity, 0)).isEmpty());
        FeedTabsView tabs = ((FeedTabController) ReflectionHelpers.getField(activity, "feedPresenter")).pager;
        final List<String> heard = new ArrayList<>();
        tabs.listener = new FeedTabsView.TabScrollListener() {
            @Override
            public void onPageSettled() {
                heard.add("swipe");
            }

            @Override
            public void onPageDragStarted() {
                heard.add("select");
            }
        };
        ViewPager.OnPageChangeListener scroll = ReflectionHelpers.getField(tabs, "pageChangeListener");

        scroll.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        scroll.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        tabs.viewPager.setCurrentItem(1, false);
        scroll.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        scroll.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals("[select]", heard.toString());
    }

    @Test
    public void theIdExtraSelectsTheTabWithThatTitleOnce() throws Exception {
        Intent intent = new Intent().putExtra("id", "tv SHOWS");
        final FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        settleUntil(() -> pager.getCurrentItem() == 2);

        assertEquals(2, pager.getCurrentItem());
        assertEquals(null, activity.getIntent().getStringExtra("id"));
    }
}
