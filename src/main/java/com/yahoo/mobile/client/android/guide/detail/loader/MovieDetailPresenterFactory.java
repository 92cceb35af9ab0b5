/*
 * Builds MovieDetailPresenter instances for the Dagger injection framework. It holds one provider
 * per constructor argument and, on each get call, asks every provider for a value and passes them
 * in constructor order. Instances come only from the static create method. The constructor asserts
 * that every provider is non-null.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.detail.PagePresenter;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

import dagger.internal.Factory;
import rx.subscriptions.CompositeSubscription;

/**
 * Each get call builds a new presenter. Whether the injected dependencies are shared depends on
 * the providers passed to create.
 */
public final class MovieDetailPresenterFactory implements Factory<MovieDetailPresenter> {
    private final Provider<VideoDetailLoader> modelProvider;
    private final Provider<MovieDetailView> viewProvider;
    private final Provider<BaseGuideActivity> hostProvider;
    private final Provider<CompositeSubscription> subscriptionsProvider;
    private final Provider<AppSettings> favoriteStateProvider;
    /**
     * Supplies the Tracker that the presenter stores as analytics, despite this field's name.
     */
    private final Provider<Tracker> watchlistProvider;
    private final Provider<GuideCore> guideCoreProvider;
    /**
     * Supplies the PlayerController stored as accountInfo, which refresh uses to choose the player
     * for movie tracking.
     */
    private final Provider<PlayerController> accountInfoProvider;

    /**
     * Supplies the show listener, which the presenter calls only for details of type "show".
     */
    private final Provider<PagePresenter.ShowListener> episodeActionsProvider;

    /**
     * Argument order must match the presenter constructor exactly. Swapping two providers of the
     * same type would compile and silently wire the wrong object.
     */
    @Override
    public MovieDetailPresenter get() {
        return new MovieDetailPresenter(modelProvider.get(), viewProvider.get(),
                hostProvider.get(), subscriptionsProvider.get(), favoriteStateProvider.get(),
                watchlistProvider.get(), guideCoreProvider.get(), accountInfoProvider.get(),
                episodeActionsProvider.get());
    }

    /**
     * Private, so instances only come from create. The asserts run only when Java assertions are
     * enabled; otherwise a null provider fails later, at the first get call.
     */
    private MovieDetailPresenterFactory(Provider<VideoDetailLoader> modelProvider,
                                        Provider<MovieDetailView> viewProvider,
                                        Provider<BaseGuideActivity> hostProvider,
                                        Provider<CompositeSubscription> subscriptionsProvider,
                                        Provider<AppSettings> favoriteStateProvider,
                                        Provider<Tracker> watchlistProvider,
                                        Provider<GuideCore> guideCoreProvider,
                                        Provider<PlayerController> accountInfoProvider,
                                        Provider<PagePresenter.ShowListener> episodeActionsProvider) {
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert hostProvider != null;
        this.hostProvider = hostProvider;
        assert subscriptionsProvider != null;
        this.subscriptionsProvider = subscriptionsProvider;
        assert favoriteStateProvider != null;
        this.favoriteStateProvider = favoriteStateProvider;
        assert watchlistProvider != null;
        this.watchlistProvider = watchlistProvider;
        assert guideCoreProvider != null;
        this.guideCoreProvider = guideCoreProvider;
        assert accountInfoProvider != null;
        this.accountInfoProvider = accountInfoProvider;
        assert episodeActionsProvider != null;
        this.episodeActionsProvider = episodeActionsProvider;
    }

    /**
     * Returned as the Factory interface, so callers depend only on get.
     */
    public static Factory<MovieDetailPresenter> create(Provider<VideoDetailLoader> modelProvider,
                                      Provider<MovieDetailView> viewProvider,
                                      Provider<BaseGuideActivity> hostProvider,
                                      Provider<CompositeSubscription> subscriptionsProvider,
                                      Provider<AppSettings> favoriteStateProvider,
                                      Provider<Tracker> watchlistProvider,
                                      Provider<GuideCore> guideCoreProvider,
                                      Provider<PlayerController> accountInfoProvider,
                                      Provider<PagePresenter.ShowListener> episodeActionsProvider) {
        return new MovieDetailPresenterFactory(modelProvider, viewProvider,
                hostProvider, subscriptionsProvider, favoriteStateProvider,
                watchlistProvider, guideCoreProvider, accountInfoProvider, episodeActionsProvider);
    }
}
