/*
 * Wires the feed pager to the feed data and to analytics. The constructor gives the pager its
 * adapter and installs a scroll listener. On each settled page, or on each idle-to-settling
 * change, the listener loads the current feed and sends a swipe or select event to the Tracker.
 * selectTab fetches the feed list on the main thread, fills the adapter, builds the tabs, records
 * startup timing, and queues the tab whose title matches a name for FeedTabsView to select. Every
 * subscription goes into the shared CompositeSubscription, so unsubscribing that composite stops
 * them all.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Use Case class that manages loading of Feeds and the display of Tabs.
 */
public final class FeedTabController {

  public final FeedLoader feedLoader;
  public final FeedTabsView pager;
  public final FeedPagerAdapter adapter;
  public final BaseGuideActivity activity;
  public final Navigator2 guideTracker;
  /**
   * Package-visible so that FeedEventAction and FeedEventEndAction can reach the Tracker through
   * the controller.
   */
  final Tracker analytics;
  /**
   * Gets a fresh-content time and a cold-start report each time selectTab's feed list arrives
   * while the activity is not finishing.
   */
  final StartupTimer feedCache;
  private final String tabPositionKey = "tabPosition";
  private final CompositeSubscription subscriptions;

  private final FeedEventParams paramsFactory;

  public FeedTabController(FeedLoader feedLoader, final FeedTabsView pager,
                           FeedPagerAdapter adapter, CompositeSubscription subscriptions,
                           BaseGuideActivity activity, StartupTimer feedCache,
                           Navigator2 guideTracker,
                           Tracker analytics,
                           FeedEventParams paramsFactory) {
    this.feedLoader = feedLoader;
    this.pager = pager;
    this.adapter = adapter;
    this.subscriptions = subscriptions;
    this.activity = activity;
    this.feedCache = feedCache;
    this.guideTracker = guideTracker;
    this.analytics = analytics;
    this.paramsFactory = paramsFactory;

    // setupTabs reads viewPager.getAdapter() for its tab count, so the adapter must be set here
    // before selectTab can set up tabs.
    pager.viewPager.setAdapter(adapter);
    // Replaces any listener already on the view. FeedTabsView checks for null before each call, so
    // no scroll events reach analytics before this line.
    pager.listener = new FeedTabsView.TabScrollListener() {
      @Override
      public void onPageSettled() {
        // Tracks a feed swipe for the feed on the page the pager now shows. Load failures are
        // ignored, so nothing is tracked for them.
        FeedTabController.this.subscriptions.add(FeedTabController.this.feedLoader.loadFeed(pager.viewPager.getCurrentItem())
            .subscribe(new Action1<GsonFeeds.Feed>() {
              @Override
              public void call(GsonFeeds.Feed feed) {
                FeedTabController.this.analytics.trackFeedSwipe(FeedEventParams.toParams(feed));
              }
            }, new Action1<Throwable>() {
              // Passing an error action keeps RxJava from raising OnErrorNotImplementedException
              // when a feed load fails.
              @Override
              public void call(Throwable throwable) {
                // Do nothing.
              }
            }));
      }

      @Override
      public void onPageDragStarted() {
        // Same lookup as above but tracks a feed select. FeedTabsView calls this when the pager
        // goes from idle straight to settling.
        FeedTabController.this.subscriptions.add(FeedTabController.this.feedLoader.loadFeed(pager.viewPager.getCurrentItem())
            .subscribe(new Action1<GsonFeeds.Feed>() {
              @Override
              public void call(GsonFeeds.Feed feed) {
                FeedTabController.this.analytics.trackFeedSelect(FeedEventParams.toParams(feed));
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                // Do nothing.
              }
            }));
      }
    };
  }

  /**
   * Loads the feed list and then records which tab to select by its title. tabName is matched
   * case-insensitively against the title-cased page titles, so "top news" finds "Top News". On
   * failure, a retry dialog reruns selectTab with the same name, which adds a new subscription.
   */
  public void selectTab(final String tabName) {
    final Subscription sub = feedLoader.guideCore.getFeedsStub()
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(new Action1<GsonFeeds>() {
                                              @Override
                                              public void call(GsonFeeds feeds) {
                                                // When the activity is finishing, the adapter keeps
                                                // its old feeds, but the title search below still
                                                // runs against whatever feeds it already holds.
                                                if (!activity.isFinishing()) {
                                                  adapter.feeds = feeds;
                                                  adapter.notifyDataSetChanged();
                                                  pager.setupTabs();
                                                  feedCache.freshContentTime = StartupTimer.now();
                                                  feedCache.reportColdStart();
                                                }
                                                // Only the first matching title is used. If none
                                                // match, pendingTabPosition keeps whatever value it
                                                // had before.
                                                for (int i = 0; i < adapter.getCount(); i++) {
                                                  // The cast holds because
                                                  // FeedPagerAdapter.getPageTitle returns a String on
                                                  // each path.
                                                  if (((String) adapter.getPageTitle(i)).equalsIgnoreCase(tabName)) {
                                                    pager.pendingTabPosition = i;
                                                    break;
                                                  }
                                                }
                                              }
                                            }, new Action1<Throwable>() {
                                              @Override
                                              public void call(Throwable throwable) {
                                                ErrorHandler.showRetryDialog(activity, throwable,
                                                                             new Runnable() {
                                                                               @Override
                                                                               public void run() {
                                                                                 selectTab(tabName);
                                                                               }
                                                                             });
                                              }
                                            }
                                 );

    // Adding the subscription to the composite means unsubscribing it cancels the load together
    // with its main-thread callback.
    subscriptions.add(sub);
  }
}
