/*
 * Fetches a collection from GuideCore for `uri` and `params` and delivers each card on the Android
 * main thread. For each card it sets the activity title from the card's subtitle, then passes the
 * card to an optional CardListener. The running request is kept both in a field and in the shared
 * CompositeSubscription, and each reload cancels the previous one first, so only one request
 * delivers cards at a time. A failure shows a retry dialog whose action calls `loadCollection`
 * again.
 */
package com.yahoo.mobile.client.android.guide.browse;

import android.net.Uri;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Pulls collection data from the network.
 */
public final class CollectionLoader {

    /**
     * Receives each card after the title has been set; SearchController assigns its own listener
     * here.
     */
    interface CardListener {
        void onCard(GsonFeeds.Feed.Card card);
    }

    final BaseGuideActivity adapter;

    private final GuideCore guideCore;

    private final CompositeSubscription subscriptions;

    /** Collection entity URI. */
    public Uri uri;

    /**
     * Additional query parameters to be appended to the URI.
     */
    public Map<String, String> params = null;

    // the currently running collection request
    private Subscription subscription;

    /**
     * Stays null until assigned after construction, so cards delivered before then only update the
     * title.
     */
    CardListener cardListener;

    public CollectionLoader(final BaseGuideActivity adapter, final Uri uri, GuideCore guideCore, CompositeSubscription subscriptions) {
        this.adapter = adapter;
        this.guideCore = guideCore;
        this.subscriptions = subscriptions;
        this.uri = uri;

        // Don't load if restoring from saved state
        if (adapter.savedState == null) {
            // This first load starts inside the constructor, before any caller can assign
            // `cardListener`.
            loadCollection();
        }
    }

    /**
     * Loads data from the collection URI.
     */
    public final void loadCollection() {
        // Cancelling and removing the old request stops it from delivering stale cards after a
        // reload, and keeps finished subscriptions from piling up in the shared composite.
        if (subscription != null) {
            subscription.unsubscribe();
            subscriptions.remove(subscription);
        }
        // `uri` and `params` are read at call time, so a change to either field takes effect on
        // the next `loadCollection`.
        subscription = guideCore
                .getCollection(uri, params)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(adapter.component.getLifecycleProvider().<GsonFeeds.Feed.Card>bindToLifecycle())
                .subscribe(new Action1<GsonFeeds.Feed.Card>() {
                    @Override
                    public void call(GsonFeeds.Feed.Card card) {
                        adapter.setTitle(card.getData().getSubtitle());
                        if (cardListener != null) {
                            cardListener.onCard(card);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The retry action reruns `loadCollection`, which cancels the failed
                        // subscription and starts a new one with the current `uri` and `params`.
                        ErrorHandler.showRetryDialog(adapter, throwable, new Runnable() {
                            @Override
                            public void run() {
                                loadCollection();
                            }
                        });
                    }
                });
        // Adding the request to the shared composite means that clearing the composite also
        // cancels this request.
        subscriptions.add(subscription);
    }
}
