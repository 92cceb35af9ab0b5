/*
 * Loads the video list for one URI through GuideCore and passes it to a single listener. Each load
 * cancels the previous request, maps the returned card to its elements and switches to the main
 * thread. It then either calls the listener or shows a retry dialog whose retry starts a new load.
 * Loading starts in the constructor only when there is no saved state; after recreation,
 * restoreState supplies the saved URI and the params and then loads.
 */
package com.yahoo.mobile.client.android.guide.collection;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.inject.PerCollectionActivity;
import com.yahoo.mobile.client.android.guide.utils.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

@PerCollectionActivity
public class CollectionModel {

    private final Activity activity;
    private GuideCore guideCore;
    private CompositeSubscription subscriptions;
    private Uri uri;
    /**
     * Passed to getCard as it is; it stays null until setParams or restoreState is called.
     */
    private Map<String, String> params = null;

    public CollectionModel(
            BaseActivity activity,
            Uri uri,
            GuideCore guideCore,
            CompositeSubscription subscriptions) {

        this.activity = activity;
        this.guideCore = guideCore;
        this.subscriptions = subscriptions;
        this.uri = uri;

        // With saved state present, the load waits for restoreState, so the saved URI and the
        // params given there are used for the first request.
        if (activity.getSavedState() == null) {
            loadData();
        }
    }

    private void loadData() {
        // Cancels and drops the earlier request so its result cannot reach the listener after a
        // newer one. Without this, a retry or setParams could deliver two lists out of order.
        if (subscription != null) {
            subscription.unsubscribe();
            subscriptions.remove(subscription);
        }

        // bindActivity ties the request to the activity. uri and params are read at each call, so
        // a retry uses the values current at that moment.
        subscription = AppObservable.bindActivity(activity, guideCore.getCard(uri, params))
                .map(new Func1<GsonFeeds.Feed.Card, List<GsonBasicVideo>>() {
                    @Override
                    public List<GsonBasicVideo> call(GsonFeeds.Feed.Card card) {
                        return card.getData().getElements();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GsonBasicVideo>>() {
                    // observeOn puts this delivery on the main thread, so the listener can update
                    // views directly.
                    @Override
                    public void call(List<GsonBasicVideo> basicVideos) {
                        // Results that arrive before setListener is called are dropped, not
                        // queued.
                        if (listener != null) {
                            listener.onDataLoaded(basicVideos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The cast holds because the constructor accepts only a BaseActivity.
                        ErrorHandler.showRetryDialog((BaseActivity) activity, throwable, new Runnable() {
                            @Override
                            public void run() {
                                // A retry reruns the whole load, which cancels and replaces this
                                // subscription.
                                loadData();
                            }
                        });
                    }
                });
        // Adding it to the shared CompositeSubscription means that clearing the composite also
        // stops this request.
        subscriptions.add(subscription);
    }

    /**
     * The request in flight; it is null until the first load.
     */
    private Subscription subscription;

    private OnDataLoadedListener listener;

    /**
     * Expects the bundle written by saveState. The URI saved under "uri" replaces the current one
     * before the reload.
     */
    public void restoreState(Bundle savedInstanceState, Map<String, String> params) {
        this.params = params;
        uri = Uri.parse(savedInstanceState.getString("uri"));
        loadData();
    }

    /**
     * Each call starts a new load, even when the params are unchanged.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
        loadData();
    }

    public void saveState(Bundle outState) {
        outState.putString("uri", uri.toString());
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    void setListener(OnDataLoadedListener listener) {
        this.listener = listener;
    }


    interface OnDataLoadedListener {
        void onDataLoaded(List<GsonBasicVideo> videos);
    }
}
