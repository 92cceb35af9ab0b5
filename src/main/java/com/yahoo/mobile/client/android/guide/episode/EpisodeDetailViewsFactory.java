/*
 * Supplies EpisodeDetailViews for dependency injection. get() asks the core, wrapper view group,
 * item decoration and image loader providers in turn and builds a new views object, which inflates
 * its layout into the wrapper immediately. The private constructor stores the four providers and
 * is reached only through create.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import dagger.internal.Factory;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

public final class EpisodeDetailViewsFactory implements Factory<EpisodeDetailViews> {
    private final Provider<GuideCore> guideCoreProvider;
    private final Provider<ViewGroup> viewGroupProvider;
    private final Provider<RecyclerView.ItemDecoration> itemDecorationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;

    @Override
    public final EpisodeDetailViews get() {
        // If the view group provider returns the same wrapper each time, each get() call adds
        // another copy of the detail layout to it.
        return new EpisodeDetailViews(
                guideCoreProvider.get(),
                viewGroupProvider.get(),
                itemDecorationProvider.get(),
                imageLoaderProvider.get());
    }

    private EpisodeDetailViewsFactory(
            final Provider<GuideCore> guideCoreProvider,
            final Provider<ViewGroup> viewGroupProvider,
            final Provider<RecyclerView.ItemDecoration> itemDecorationProvider,
            final Provider<ImageLoader> imageLoaderProvider) {
        // Asserts reject null providers only when assertions are enabled.
        assert guideCoreProvider != null;
        this.guideCoreProvider = guideCoreProvider;
        assert viewGroupProvider != null;
        this.viewGroupProvider = viewGroupProvider;
        assert itemDecorationProvider != null;
        this.itemDecorationProvider = itemDecorationProvider;
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    /**
     * Returns the interface type and passes the arguments through unchanged.
     */
    public static Factory<EpisodeDetailViews> create(
            final Provider<GuideCore> guideCoreProvider,
            final Provider<ViewGroup> viewGroupProvider,
            final Provider<RecyclerView.ItemDecoration> itemDecorationProvider,
            final Provider<ImageLoader> imageLoaderProvider) {
        return new EpisodeDetailViewsFactory(
                guideCoreProvider,
                viewGroupProvider,
                itemDecorationProvider,
                imageLoaderProvider);
    }

}
