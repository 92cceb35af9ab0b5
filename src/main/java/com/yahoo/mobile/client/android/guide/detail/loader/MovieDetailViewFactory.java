/*
 * Builds MovieDetailView instances for the Dagger injection framework. get constructs the view
 * from one provider per constructor argument, then passes it through the members injector to fill
 * the image loader and image selector fields. Because injection follows construction, those two
 * fields are still null inside the MovieDetailView constructor. Instances come only from create,
 * and the constructor asserts that every argument is non-null.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.detail.MovieDetailAdapter;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MovieDetailViewFactory implements Factory<MovieDetailView> {
    /**
     * Runs after construction on each new view to set imageLoader and imageHelper.
     */
    private final MembersInjector<MovieDetailView> membersInjector;
    private final Provider<ViewGroup> containerProvider;
    private final Provider<MovieDetailAdapter> modelProvider;
    private final Provider<SystemBarOffsets> layoutHelperProvider;
    private final Provider<WindowManager> windowManagerProvider;
    private final Provider<BaseGuideActivity> hostProvider;
    /**
     * Supplies the cache that the view constructor asks for a per-activity video player.
     */
    private final Provider<VideoPresenterCache> videoPlayerFactoryProvider;
    private final Provider<RecyclerView.RecycledViewPool> recycledPoolProvider;

    /**
     * A new view is built on every call, and the injected instance is what gets returned.
     */
    @Override
    public final MovieDetailView get() {
        return MembersInjectors.injectMembers(membersInjector, new MovieDetailView(
                containerProvider.get(), modelProvider.get(), layoutHelperProvider.get(),
                windowManagerProvider.get(), hostProvider.get(), videoPlayerFactoryProvider.get(),
                recycledPoolProvider.get()));
    }

    /**
     * Private, so instances only come from create. The asserts are active only when Java
     * assertions are enabled.
     */
    private MovieDetailViewFactory(MembersInjector<MovieDetailView> membersInjector,
                            Provider<ViewGroup> containerProvider,
                            Provider<MovieDetailAdapter> modelProvider,
                            Provider<SystemBarOffsets> layoutHelperProvider,
                            Provider<WindowManager> windowManagerProvider,
                            Provider<BaseGuideActivity> hostProvider,
                            Provider<VideoPresenterCache> videoPlayerFactoryProvider,
                            Provider<RecyclerView.RecycledViewPool> recycledPoolProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert containerProvider != null;
        this.containerProvider = containerProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert layoutHelperProvider != null;
        this.layoutHelperProvider = layoutHelperProvider;
        assert windowManagerProvider != null;
        this.windowManagerProvider = windowManagerProvider;
        assert hostProvider != null;
        this.hostProvider = hostProvider;
        assert videoPlayerFactoryProvider != null;
        this.videoPlayerFactoryProvider = videoPlayerFactoryProvider;
        assert recycledPoolProvider != null;
        this.recycledPoolProvider = recycledPoolProvider;
    }

    /**
     * Provider order must match the view constructor's parameter order used in get.
     */
    public static Factory<MovieDetailView> create(MembersInjector<MovieDetailView> membersInjector,
                                 Provider<ViewGroup> containerProvider,
                                 Provider<MovieDetailAdapter> modelProvider,
                                 Provider<SystemBarOffsets> layoutHelperProvider,
                                 Provider<WindowManager> windowManagerProvider,
                                 Provider<BaseGuideActivity> hostProvider,
                                 Provider<VideoPresenterCache> videoPlayerFactoryProvider,
                                 Provider<RecyclerView.RecycledViewPool> recycledPoolProvider) {
        return new MovieDetailViewFactory(membersInjector, containerProvider,
                modelProvider, layoutHelperProvider, windowManagerProvider, hostProvider,
                videoPlayerFactoryProvider, recycledPoolProvider);
    }
}
