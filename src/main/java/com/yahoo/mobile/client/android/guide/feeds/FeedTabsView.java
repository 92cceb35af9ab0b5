/*
 * Builds the feed pager and its tab strip inside the given layouts and keeps them in step. The
 * constructor inflates the pager into the content view and the tab layout into the toolbar, then
 * attaches the page-change listeners. setupTabs must run after the pager has an adapter: it binds
 * the tabs to the pager and sets spoken descriptions for them. pendingTabPosition lets outside
 * code queue a tab to select, and TabScrollListener gets settle events from the internal
 * page-change listener.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.state.PagerVideoPresenter;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;

public final class FeedTabsView {

  public final ViewPager viewPager;
  final TabLayout tabLayout;
  /**
   * -1 means no tab is queued. Both the layout listener in setupTabs and restoreTab reset it to -1
   * after use.
   */
  public int pendingTabPosition = -1;
  /**
   * Assigned by FeedTabController. Until then it is null, and each call site checks for that.
   */
  TabScrollListener listener;

  /**
   * inflate with attachToRoot true returns the root, so findViewById searches the whole content
   * view, and later the whole toolbar.
   */
  public FeedTabsView(ViewGroup contentView,
                      Toolbar toolbar,
                      VideoPresenterCache factory,
                      BaseGuideActivity activity) {
    LayoutInflater inflater = LayoutInflater.from(contentView.getContext());
    viewPager = (ViewPager) inflater.inflate(R.layout.module_feed, contentView, true)
                            .findViewById(R.id.viewpager);
    viewPager.addOnPageChangeListener(pageChangeListener);
    // The cached presenter also hears page changes. The cast throws ClassCastException if
    // getOrCreatePresenter returns anything but a PagerVideoPresenter.
    viewPager.addOnPageChangeListener((PagerVideoPresenter) factory.getOrCreatePresenter(activity));
    inflater.inflate(R.layout.view_tab_layout, toolbar, true);
    tabLayout = (TabLayout) toolbar.findViewById(R.id.tab_layout);
  }

  public void setupTabs() {
    tabLayout.setupWithViewPager(viewPager);
    // Read once, before the selection listener below exists. The layout listener later compares
    // the tab count against this same value.
    final int selectedPosition = tabLayout.getSelectedTabPosition();
    for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
      updateTabAccessibility(i, i == selectedPosition);
    }

    // Selecting a tab moves the pager and adds the selected suffix to that tab's description. The
    // tab losing selection is rewritten without the suffix.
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

    /**
     * if we have a request to select a tab outside of this view, explicitly
     * select the tab at a specific position.
     */
    tabLayout.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // The tab count is compared with the position read earlier, not with
            // pendingTabPosition. A null tab is skipped, but the queued position is still cleared.
            if (pendingTabPosition != -1 && tabLayout.getTabCount() > selectedPosition) {
              TabLayout.Tab tab = tabLayout.getTabAt(pendingTabPosition);
              if (tab != null) {
                tab.select();
              }
              pendingTabPosition = -1;
            }
            // Removed after the first layout pass whether or not a tab was queued, so each
            // setupTabs call gets exactly one attempt.
            tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
        });
  }

  /**
   * Selects the pending tab now, for when the tabs are already set up.
   */
  public void restoreTab() {
    TabLayout.Tab tab = tabLayout.getTabAt(pendingTabPosition);
    if (tab != null) {
      tab.select();
    }
    pendingTabPosition = -1;
  }

  /**
   * Builds the spoken text as the page title followed by the formatted tab string. Example: for
   * the second of five tabs, when selected, the format arguments are 2 and the text "5" joined
   * with the selected string, because getCount() + selectedSuffix concatenates them.
   */
  void updateTabAccessibility(int position, boolean selected) {

    PagerAdapter adapter = viewPager.getAdapter();

    String selectedSuffix = selected
        ? tabLayout.getContext().getString(R.string.accessibility_selected)
        : "";
    String accessContentDescription = adapter.getPageTitle(position)
        + String.format(tabLayout.getContext().getString(R.string.accessibility_tab),
        (position + 1),
        adapter.getCount() + selectedSuffix);

    // getTabAt finds a tab here because positions come from the adapter count or from tab
    // callbacks after setupWithViewPager.
    tabLayout.getTabAt(position).setContentDescription(accessContentDescription);

  }

  // reports when a page starts settling and when a drag ends on a different page
  private ViewPager.OnPageChangeListener pageChangeListener =
      new ViewPager.SimpleOnPageChangeListener() {
        // Holds the previous scroll state so that a direct change from idle to settling can be
        // spotted.
        private int lastScrollState = ViewPager.SCROLL_STATE_IDLE;
        // Set to -1 when no drag is in progress. Otherwise it holds the page where the first drag
        // began, until the pager next goes idle.
        private int dragStartPosition = -1;

        @Override
        public void onPageScrollStateChanged(int state) {
          // A programmatic smooth scroll, such as one after a tab tap, goes from idle straight to
          // settling and fires this. A finger drag passes through dragging first, so it does not.
          if (listener != null && lastScrollState == ViewPager.SCROLL_STATE_IDLE
              && state == ViewPager.SCROLL_STATE_SETTLING) {
            listener.onPageDragStarted();
          }
          lastScrollState = state;

          // Remembers the page at the first drag. onPageSettled fires once the pager is idle on a
          // different page; a drag back to the same page is forgotten too.
          if (state == ViewPager.SCROLL_STATE_DRAGGING && dragStartPosition < 0) {
            dragStartPosition = viewPager.getCurrentItem();
          } else if (state == ViewPager.SCROLL_STATE_IDLE && dragStartPosition >= 0) {
            if (viewPager.getCurrentItem() != dragStartPosition) {
              if (listener != null) {
                listener.onPageSettled();
              }
            }
            dragStartPosition = -1;
          }
        }
      };

  /**
   * Implemented by FeedTabController. Both callbacks run from onPageScrollStateChanged.
   */
  public interface TabScrollListener {
    void onPageSettled();

    void onPageDragStarted();
  }
}
