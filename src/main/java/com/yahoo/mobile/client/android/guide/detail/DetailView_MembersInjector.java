/*
 * Fills DetailView's injected fields after construction by writing the image loader and image
 * adapter from their providers straight onto the instance.
 */
package com.yahoo.mobile.client.android.guide.detail;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;

/**
 * The {@link MembersInjector} implementation which helps to inject dependencies
 */
public final class DetailView_MembersInjector implements MembersInjector<DetailView> {
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<ImageAdapter> imageAdapterProvider;

    public DetailView_MembersInjector(Provider<ImageLoader> imageLoaderProvider,
            Provider<ImageAdapter> imageAdapterProvider) {
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
        assert imageAdapterProvider != null;
        this.imageAdapterProvider = imageAdapterProvider;
    }

    @Override
    public void injectMembers(DetailView instance) {
        // A null instance is rejected with an explicit message before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call takes fresh values from the providers, so injecting the same view twice
        // replaces both fields with whatever the providers return at that time.
        instance.imageLoader = imageLoaderProvider.get();
        instance.imageAdapter = imageAdapterProvider.get();
    }

    /**
     * Static helper equivalent to the constructor.
     */
    public static MembersInjector<DetailView> createInjector(Provider<ImageLoader> imageLoaderProvider,
            Provider<ImageAdapter> imageAdapterProvider) {
        return new DetailView_MembersInjector(imageLoaderProvider, imageAdapterProvider);
    }
}
