/*
 * Fills MovieDetailView's imageLoader and imageHelper fields after construction, drawing each from
 * its provider. Dagger calls it through MovieDetailViewFactory.get. A null instance is rejected
 * with NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MovieDetailViewMembersInjector implements MembersInjector<MovieDetailView> {
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<ImageSelector> imageHelperProvider;

    /**
     * Every call pulls new values from both providers. Whether they are shared objects depends on
     * those providers.
     */
    @Override
    public final void injectMembers(final MovieDetailView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigned directly because both fields are non-final and visible within this package.
        instance.imageLoader = imageLoaderProvider.get();
        instance.imageHelper = imageHelperProvider.get();
    }

    private MovieDetailViewMembersInjector(Provider<ImageLoader> imageLoaderProvider,
                          Provider<ImageSelector> imageHelperProvider) {
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
        assert imageHelperProvider != null;
        this.imageHelperProvider = imageHelperProvider;
    }

    public static MembersInjector<MovieDetailView> create(Provider<ImageLoader> imageLoaderProvider,
                                                          Provider<ImageSelector> imageHelperProvider) {
        return new MovieDetailViewMembersInjector(imageLoaderProvider, imageHelperProvider);
    }
}
