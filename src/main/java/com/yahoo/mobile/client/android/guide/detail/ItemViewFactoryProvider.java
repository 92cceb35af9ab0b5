/*
 * Builds the adapter's item view factory from eight injected providers. Each get() call asks every
 * provider for a value and passes the values to a new MovieDetailAdapter.ItemViewFactory, so two
 * calls return two separate factories, sharing only whatever the providers themselves share.
 * Instances are made only through create, and they keep their providers for life.
 */
package com.yahoo.mobile.client.android.guide.detail;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.watchlist2.LauncherDependencies;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import javax.inject.Provider;

public final class ItemViewFactoryProvider implements Factory<MovieDetailAdapter.ItemViewFactory> {
    private final Provider<LauncherDependencies> ratingConfigProvider;

    private final Provider<String> serviceNameProvider;

    private final Provider<Navigator2> navigatorProvider;

    private final Provider<Tracker> analyticsProvider;

    private final Provider<VideoPlayerManager> playerManagerProvider;

    /**
     * Despite its name, this supplies the VideoPresenterCache. The factory turns it into its
     * AutoPlayManager by calling getOrCreatePresenter with the activity from helperProvider.
     */
    private final Provider<VideoPresenterCache> sdkConfigProvider;

    private final Provider<BaseGuideActivity> helperProvider;

    /**
     * The Integer from this provider is unboxed into the factory's int position, so a null value
     * throws a NullPointerException inside get().
     */
    private final Provider<Integer> positionProvider;

    @Override
    public final MovieDetailAdapter.ItemViewFactory get() {
        // Arguments follow the order of the constructor: rating config, service name, navigator,
        // tracker, player manager, presenter cache, activity, position.
        return new MovieDetailAdapter.ItemViewFactory(ratingConfigProvider.get(), serviceNameProvider.get(),
                navigatorProvider.get(), analyticsProvider.get(), playerManagerProvider.get(),
                sdkConfigProvider.get(), helperProvider.get(), positionProvider.get());
    }

    private ItemViewFactoryProvider(Provider<LauncherDependencies> ratingConfigProvider,
                                    Provider<String> serviceNameProvider, Provider<Navigator2> navigatorProvider,
                                    Provider<Tracker> analyticsProvider, Provider<VideoPlayerManager> playerManagerProvider,
                                    Provider<VideoPresenterCache> sdkConfigProvider, Provider<BaseGuideActivity> helperProvider,
                                    Provider<Integer> positionProvider) {
        // Asserts fire only when assertions are enabled. Without them a null provider is stored
        // here and fails at the first get().
        assert ratingConfigProvider != null;
        this.ratingConfigProvider = ratingConfigProvider;
        assert serviceNameProvider != null;
        this.serviceNameProvider = serviceNameProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert playerManagerProvider != null;
        this.playerManagerProvider = playerManagerProvider;
        assert sdkConfigProvider != null;
        this.sdkConfigProvider = sdkConfigProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
        assert positionProvider != null;
        this.positionProvider = positionProvider;
    }

    public static Factory<MovieDetailAdapter.ItemViewFactory> create(
            Provider<LauncherDependencies> ratingConfigProvider,
            Provider<String> serviceNameProvider, Provider<Navigator2> navigatorProvider,
            Provider<Tracker> analyticsProvider, Provider<VideoPlayerManager> playerManagerProvider,
            Provider<VideoPresenterCache> sdkConfigProvider,
            Provider<BaseGuideActivity> helperProvider, Provider<Integer> positionProvider) {
        return new ItemViewFactoryProvider(ratingConfigProvider, serviceNameProvider,
                navigatorProvider, analyticsProvider, playerManagerProvider, sdkConfigProvider,
                helperProvider, positionProvider);
    }
}
