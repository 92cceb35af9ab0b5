/*
 * Inflates the pager layout into the parent and the tab strip into the toolbar, and exposes the
 * pager's adapter and current position. setupTabs links the tabs to the pager and gives each tab a
 * description built from its title, its 1-based place and the page count, with extra text when it
 * is selected; those descriptions are updated as the selection changes.
 */
package com.yahoo.mobile.client.android.guide.feed;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerFeeds;

@PerFeeds
public class FeedsView {
    private final ViewPager viewPager;
    private final TabLayout tabLayout;

    public FeedsView(ViewGroup parent, Toolbar toolbarContainer) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // With attachToRoot set to true, inflate returns the parent, so the pager is found by
        // searching within the parent.
        View fragmentContainer = layoutInflater.inflate(R.layout.module_feed, parent, true);
        viewPager = (ViewPager) fragmentContainer.findViewById(R.id.viewpager);

        layoutInflater.inflate(R.layout.view_tab_layout, toolbarContainer, true);
        tabLayout = (TabLayout) toolbarContainer.findViewById(R.id.tab_layout);
    }

    void setAdapter(FeedPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentPosition(int position) {
        viewPager.setCurrentItem(position);
    }

    public void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        int selectedIndex = tabLayout.getSelectedTabPosition();
        // The loop reads the pager adapter's count, so setupTabs must run after setAdapter and
        // after the adapter has its feeds.
        for (int index = 0; index < viewPager.getAdapter().getCount(); index++) {
            updateTabAccessibility(index, index == selectedIndex);
        }
        // The listener moves the pager to the chosen tab itself and refreshes the descriptions of
        // both affected tabs; a reselection changes nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                updateTabAccessibility(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabAccessibility(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void updateTabAccessibility(int position, boolean isSelected) {
        PagerAdapter adapter = viewPager.getAdapter();
        String selectedString = isSelected ? tabLayout.getContext().getString(R.string.accessibility_selected) : "";
        // For index 2 of 5 pages, the format receives 3 and "5" joined with the selected text, and
        // the result follows the page title.
        String titleDescription = adapter.getPageTitle(position) + String.format(tabLayout.getContext().getString(R.string.accessibility_tab),
                (position + 1), (adapter.getCount() + selectedString));

        tabLayout.getTabAt(position).b(titleDescription);
    }
}
