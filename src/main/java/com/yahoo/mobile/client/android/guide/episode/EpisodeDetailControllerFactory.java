/*
 * Supplies EpisodeDetailController instances for dependency injection. It holds one provider per
 * constructor argument, and each get() call asks every provider for a value and builds a new
 * controller. That controller does its view wiring and image loading at once. Because the
 * controller's constructor uses the adapter and views immediately, those providers must yield
 * ready objects when get() is called. The private constructor is reached only through create.
 */
package com.yahoo.mobile.client.android.guide.episode;

import dagger.internal.Factory;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;
import java.util.Map;

public final class EpisodeDetailControllerFactory implements Factory<EpisodeDetailController> {
    private final Provider<EpisodeDetailViews> viewsProvider;
    private final Provider<EpisodeHolder> episodeHolderProvider;
    private final Provider<GuideCore> guideCoreProvider;
    private final Provider<EpisodeAdapter> adapterProvider;
    private final Provider<PlayerController> userStateProvider;
    private final Provider<ImageSelector> imageUrlBuilderProvider;
    private final Provider<Tracker> imageCacheProvider;
    /**
     * The value from this provider becomes the controller's public extras field.
     */
    private final Provider<Map<String, Object>> extrasProvider;

    @Override
    public final EpisodeDetailController get() {
        // Each provider is called once per get(), in argument order, so an unscoped provider
        // yields a fresh object for each controller.
        return new EpisodeDetailController(
                viewsProvider.get(),
                episodeHolderProvider.get(),
                guideCoreProvider.get(),
                adapterProvider.get(),
                userStateProvider.get(),
                imageUrlBuilderProvider.get(),
                imageCacheProvider.get(),
                extrasProvider.get());
    }

    private EpisodeDetailControllerFactory(
            final Provider<EpisodeDetailViews> viewsProvider,
            final Provider<EpisodeHolder> episodeHolderProvider,
            final Provider<GuideCore> guideCoreProvider,
            final Provider<EpisodeAdapter> adapterProvider,
            final Provider<PlayerController> userStateProvider,
            final Provider<ImageSelector> imageUrlBuilderProvider,
            final Provider<Tracker> imageCacheProvider,
            final Provider<Map<String, Object>> extrasProvider) {
        // Each assert checks one provider. With assertions disabled a null provider is accepted
        // and fails only when get() dereferences it.
        assert viewsProvider != null;
        this.viewsProvider = viewsProvider;
        assert episodeHolderProvider != null;
        this.episodeHolderProvider = episodeHolderProvider;
        assert guideCoreProvider != null;
        this.guideCoreProvider = guideCoreProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert userStateProvider != null;
        this.userStateProvider = userStateProvider;
        assert imageUrlBuilderProvider != null;
        this.imageUrlBuilderProvider = imageUrlBuilderProvider;
        assert imageCacheProvider != null;
        this.imageCacheProvider = imageCacheProvider;
        assert extrasProvider != null;
        this.extrasProvider = extrasProvider;
    }

    /**
     * create only forwards its arguments to the private constructor. It returns the general
     * Factory type, so callers depend on the interface rather than on this class.
     */
    public static Factory<EpisodeDetailController> create(
            final Provider<EpisodeDetailViews> viewsProvider,
            final Provider<EpisodeHolder> episodeHolderProvider,
            final Provider<GuideCore> guideCoreProvider,
            final Provider<EpisodeAdapter> adapterProvider,
            final Provider<PlayerController> userStateProvider,
            final Provider<ImageSelector> imageUrlBuilderProvider,
            final Provider<Tracker> imageCacheProvider,
            final Provider<Map<String, Object>> extrasProvider) {
        return new EpisodeDetailControllerFactory(
                viewsProvider,
                episodeHolderProvider,
                guideCoreProvider,
                adapterProvider,
                userStateProvider,
                imageUrlBuilderProvider,
                imageCacheProvider,
                extrasProvider);
    }

}
