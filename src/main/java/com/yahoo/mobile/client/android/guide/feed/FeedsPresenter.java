/*
 * Coordinates the feed tabs screen. It attaches the adapter to the view at construction, loads
 * feeds when the adapter is empty, and fills the adapter and tabs on the main thread. A failed
 * load shows a retry dialog. saveState and restoreState carry the feed list and current tab across
 * recreation. openSelectedFeed logs an event for the current tab's feed and opens search whether
 * or not that lookup succeeds.
 */
package com.yahoo.mobile.client.android.guide.feed;

import android.os.Bundle;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.analytics.ColdStartReporter;
import com.yahoo.mobile.client.android.guide.inject.PerFeeds;
import com.yahoo.mobile.client.android.guide.utils.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@PerFeeds
public class FeedsPresenter {
    private final FeedsModel model;
    private final FeedsView view;
    private final FeedPagerAdapter adapter;
    private final CompositeSubscription subscriptions;
    private final BaseActivity activity;
    private final ColdStartReporter coldStartReporter;
    private final NavigationFacade navigation;
    private final Analytics analytics;
    private final FeedUtil feedUtil;

    /**
     * Bundle key for the current tab index, stored in the same Bundle as the adapter's feed JSON.
     */
    private final String tabPositionKey = "tabPosition";

    public FeedsPresenter(FeedsModel model, FeedsView view, FeedPagerAdapter adapter,
                          CompositeSubscription subscriptions, BaseActivity activity,
                          ColdStartReporter coldStartReporter, NavigationFacade navigation,
                          Analytics analytics, FeedUtil feedUtil) {
        this.model = model;
        this.view = view;
        this.adapter = adapter;
        this.subscriptions = subscriptions;
        this.activity = activity;
        this.coldStartReporter = coldStartReporter;
        this.navigation = navigation;
        this.analytics = analytics;
        this.feedUtil = feedUtil;

        view.setAdapter(adapter);
    }

    public void saveState(Bundle inState) {
        adapter.saveState(inState);
        inState.putInt(tabPositionKey, view.getCurrentPosition());
    }

    public void restoreState(Bundle savedInstanceState) {
        adapter.restoreState(savedInstanceState);
        // The adapter is restored before the index is applied, so the pager already has its pages
        // when the position is set.
        view.setCurrentPosition(savedInstanceState.getInt(tabPositionKey));
        // With no saved feeds, tab setup waits for onFeedsLoaded after a fetch.
        if (adapter.getCount() > 0) {
            view.setupTabs();
        }
    }

    public void loadFeedsIfEmpty() {
        if (adapter.getCount() == 0) {
            loadFeeds();
        }
    }

    private void loadFeeds() {
        // Results move to the main thread because onFeedsLoaded changes the adapter and views; the
        // subscription joins the shared CompositeSubscription.
        Subscription subscription = model.fetchFeeds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonFeeds>() {
                    @Override
                    public void call(GsonFeeds gsonFeeds) {
                        onFeedsLoaded(gsonFeeds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Each retry calls loadFeeds again and adds a new subscription, so
                        // repeated failures keep offering the dialog.
                        ErrorHandler.showRetryDialog(activity, throwable, new Runnable() {
                            @Override
                            public void run() {
                                loadFeeds();
                            }
                        });
                    }
                });
        subscriptions.add(subscription);
    }

    private void onFeedsLoaded(GsonFeeds feeds) {
        // Skips the update while the activity is finishing. setFeeds runs before setupTabs so the
        // tabs are built from the new titles and count.
        if (!activity.isFinishing()) {
            adapter.setFeeds(feeds);
            view.setupTabs();
            coldStartReporter.markFreshContent();
        }
    }

    public void openSelectedFeed() {
        // The lookup fetches the feed list again and picks the current tab's entry; search opens
        // right after subscribing, without waiting for it.
        model.getFeed(view.getCurrentPosition()).subscribe(new Action1<GsonFeeds.Feed>() {
            @Override
            public void call(GsonFeeds.Feed feed) {
                onFeedSelected(feed);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The analytics event is skipped when the feed for the current tab is unavailable.
            }
        });

        navigation.openSearch(activity);
    }

    private void onFeedSelected(GsonFeeds.Feed feed) {
        analytics.logFeedSearchOpen(feedUtil.buildParams(feed));
    }
}
