/*
 * Copies one value from each of three providers into a DetailFragment's package-private fields, in
 * the order analytics, component, subscriptions. The providers are fixed through create and serve
 * any number of fragments, and each injectMembers call asks every provider again.
 */
package com.yahoo.mobile.client.android.guide.detail;

import dagger.MembersInjector;

import com.yahoo.mobile.client.android.guide.detail.loader.MovieDetailPresenter;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

public final class DetailFragmentInjector implements MembersInjector<DetailFragment> {
    private final Provider<Tracker> analyticsProvider;

    private final Provider<MovieDetailPresenter> componentProvider;

    private final Provider<CompositeSubscription> subscriptionsProvider;

    @Override
    public final void injectMembers(DetailFragment instance) {
        // A null target is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = analyticsProvider.get();
        instance.component = componentProvider.get();
        instance.subscriptions = subscriptionsProvider.get();
    }

    private DetailFragmentInjector(Provider<Tracker> analyticsProvider,
            Provider<MovieDetailPresenter> componentProvider,
            Provider<CompositeSubscription> subscriptionsProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // accepted here and fails later, inside injectMembers.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert componentProvider != null;
        this.componentProvider = componentProvider;
        assert subscriptionsProvider != null;
        this.subscriptionsProvider = subscriptionsProvider;
    }

    public static MembersInjector<DetailFragment> create(Provider<Tracker> analyticsProvider,
            Provider<MovieDetailPresenter> componentProvider,
            Provider<CompositeSubscription> subscriptionsProvider) {
        return new DetailFragmentInjector(analyticsProvider, componentProvider, subscriptionsProvider);
    }
}
