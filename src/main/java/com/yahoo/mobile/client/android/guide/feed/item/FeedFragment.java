/*
 * A Fragment that shows one feed. newInstance stores the feed as JSON in the argument Bundle, and
 * onCreateView parses it back. onCreateView then builds a per-feed component from the application
 * component, injects this fragment and gets the FeedPresenter that creates the view. The fragment
 * also listens for GuideCore data reloads and makes the presenter fetch again on each one, and it
 * forwards visibility to the presenter's onShow and onHide. Its reload subscription lives in the
 * injected CompositeSubscription, which the t override unsubscribes.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.inject.DaggerFeedItemComponent;
import com.yahoo.mobile.client.android.guide.inject.FeedItemComponent;
import com.yahoo.mobile.client.android.guide.inject.FeedItemModule;
import com.yahoo.mobile.client.android.guide.utils.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * {@link Fragment} showing a single feed
 */
public class FeedFragment extends Fragment {
    /**
     * The class-name prefix keeps this key apart from other keys in the same Bundle.
     */
    private static final String DATA_KEY = FeedFragment.class.getName() + "+_DATA";

    public static FeedFragment newInstance(GsonFeeds.Feed data) {
        FeedFragment feedFragment = new FeedFragment();
        Bundle bundle = new Bundle();
        // The feed travels as a JSON string. onCreateView decodes it with the application
        // component's Gson, so both sides must agree on the shape of GsonFeeds.Feed.
        bundle.putString(DATA_KEY, new Gson().toJson(data));
        feedFragment.g(bundle);
        return feedFragment;
    }

    CompositeSubscription subscriptions;
    Analytics analytics;
    GuideCore guideCore;

    private FeedPresenter presenter;
    private Subscription subscription;

    @Override
    public void t() {
        super.t();
        // Stays null if t runs before onCreateView has injected the fields.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the fragment to have been made through newInstance, because the feed comes only
        // from this argument.
        String json = getArguments().getString(DATA_KEY);
        GsonFeeds.Feed feed = ((GuideApplication) getActivity().getApplication()).getApplicationComponent().gson()
                .fromJson(json, GsonFeeds.Feed.class);

        FeedItemComponent component = DaggerFeedItemComponent.builder()
                .applicationComponent(((GuideApplication) getActivity().getApplication()).getApplicationComponent())
                .feedItemModule(new FeedItemModule(this, feed.getId())).build();
        // Must run before subscribe(), which reads the injected guideCore and subscriptions.
        component.inject(this);

        // Building the presenter already starts the first fetch, because FeedPresenter subscribes
        // in its constructor.
        presenter = component.getFeedPresenter();
        // Called only after presenter is assigned, because the reload callback calls
        // presenter.subscribe().
        subscribe();
        return presenter.createView(inflater, container);
    }

    private void subscribe() {
        // Remove old resubscribe on error listener
        if (subscription != null) {
            subscription.unsubscribe();
            // Removing the old subscription keeps the composite from gaining one entry on each
            // retry.
            subscriptions.remove(subscription);
        }

        // The Boolean in each reload event is ignored; any emission triggers a refetch.
        subscription = guideCore.observeDataReloads()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Subscribe purely for the purposes of reloading feed upon data reload
                        presenter.subscribe();
                    }
                }, new Action1<Throwable>() {
                    // After onError, RxJava delivers nothing more on this subscription; the retry
                    // reloads the feed through the presenter and re-creates the reload subscription.
                    @Override
                    public void call(Throwable throwable) {
                        // The activity is cast to BaseActivity, so the host must be one.
                        ErrorHandler.showRetryDialog((BaseActivity) getActivity(), throwable, new Runnable() {
                            @Override
                            public void run() {
                                // The reload listener is restored first, then the feed is fetched
                                // again right away, because reloads missed after the error are
                                // never delivered.
                                subscribe();
                                presenter.subscribe();
                            }
                        });
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
        // When this runs before onCreateView, presenter is still null and nothing is forwarded.
        if (isVisibleToUser) {
            onFragmentVisible();
        } else {
            if (presenter != null) {
                presenter.onHide();
            }
        }
    }

    private void onFragmentVisible() {
        if (presenter != null) {
            presenter.onShow();
        }
    }

    @Override
    public void r() {
        super.r();
        // onShow can run here and from f(true), so analytics may log more than one feed view per
        // appearance.
        onFragmentVisible();
    }
}
