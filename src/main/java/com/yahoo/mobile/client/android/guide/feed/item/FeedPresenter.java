/*
 * Coordinates one feed screen. It starts fetching the feed through FeedModel as soon as it is
 * built, delivers each result to FeedView on the Android main thread, and turns failures into a
 * retry dialog that fetches again. createView builds the view with a pull-to-refresh listener that
 * starts refresh reporting, asks GuideCore to refresh, fetches again and logs the refresh. Each
 * fetch replaces the previous feedSubscription in the CompositeSubscription, so only the newest
 * fetch keeps delivering. onShow and onHide log the view and forward start and stop to FeedView.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.analytics.RefreshReporter;
import com.yahoo.mobile.client.android.guide.inject.PerFeedItem;
import com.yahoo.mobile.client.android.guide.utils.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Entry point for feed that loads data and displays
 */
@PerFeedItem
public class FeedPresenter {
    private final CompositeSubscription subscriptions;
    private final RefreshReporter refreshReporter;
    private final GuideCore guideCore;
    private final Analytics analytics;
    private final String feedId;
    /**
     * Used only to reach the host activity for the error dialog.
     */
    private final FeedFragment fragment;

    private FeedView view;
    /**
     * Its params are read for analytics only when onShow or a refresh runs.
     */
    private FeedModel model;

    private Subscription feedSubscription;

    public FeedPresenter(FeedModel model, FeedView view, CompositeSubscription subscriptions, FeedFragment fragment, RefreshReporter refreshReporter, GuideCore guideCore, Analytics analytics, String feedId) {
        this.model = model;
        this.view = view;
        this.subscriptions = subscriptions;
        this.fragment = fragment;
        this.refreshReporter = refreshReporter;
        this.guideCore = guideCore;
        this.analytics = analytics;
        this.feedId = feedId;

        // Fetching starts before createView has run. Because results pass through observeOn on the
        // main thread, showFeed is scheduled rather than called inside this constructor.
        subscribe(); // Fetch data in constructor
    }

    public void subscribe() {
        // Remove old subscription
        if (feedSubscription != null) {
            // Unsubscribing drops any late result from the old fetch. Removing it stops the
            // composite from growing with each refresh or retry.
            feedSubscription.unsubscribe();
            subscriptions.remove(feedSubscription);
        }

        feedSubscription = model.fetchFeed()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonFeeds.Feed>() {
                    @Override
                    public void call(GsonFeeds.Feed feed) {
                        onFeedLoaded(feed);
                    }

                    private void onFeedLoaded(GsonFeeds.Feed feed) {
                        showFeed(feed);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        // The host activity must be a BaseActivity for this cast to succeed.
                        ErrorHandler.showRetryDialog((BaseActivity) fragment.getActivity(), throwable, new Runnable() {
                            @Override
                            public void run() {
                                // Retry builds a new fetch through the same path, replacing the
                                // failed subscription.
                                subscribe();
                            }
                        });
                    }
                });
        subscriptions.add(feedSubscription);
    }

    private void showFeed(GsonFeeds.Feed feed) {
        view.showFeed(feed);
        // Ends refresh reporting after the view shows the feed. This also runs after the first
        // load, when no refresh was started.
        refreshReporter.endRefresh();
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Started before the refetch, so the endRefresh in showFeed closes this refresh.
                refreshReporter.startRefresh();
                guideCore.refresh();
                subscribe();
                // The params are a snapshot of whatever feed last passed through fetchFeed, taken
                // at this moment.
                analytics.logFeedRefresh(model.getParams());
            }
        };
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Each call makes a new refresh listener, but every listener works on this presenter's
        // state.
        return view.createView(inflater, container, createRefreshListener());
    }

    public void onShow() {
        // Logs a view event on every call, so repeated calls log repeatedly.
        analytics.logFeedView(model.getParams());
        view.onStart();
    }

    public void onHide() {
        view.onStop();
    }
}
