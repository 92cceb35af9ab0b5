/*
 * Supplies EpisodeViewHolderFactory instances for dependency injection. get() reads the index,
 * launcher and extras providers and builds a new factory from them, and create is the only way to
 * obtain this provider.
 */
package com.yahoo.mobile.client.android.guide.episode;

import dagger.internal.Factory;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerLauncher;

import javax.inject.Provider;
import java.util.Map;

public final class EpisodeViewHolderFactoryProvider implements Factory<EpisodeViewHolderFactory> {
    private final Provider<Integer> indexProvider;
    private final Provider<PlayerLauncher> contextProvider;
    private final Provider<Map<String, Object>> extrasProvider;

    @Override
    public final EpisodeViewHolderFactory get() {
        // The Integer from indexProvider is unboxed into the int parameter, so a null index throws
        // NullPointerException here.
        return new EpisodeViewHolderFactory(
                indexProvider.get(),
                contextProvider.get(),
                extrasProvider.get());
    }

    private EpisodeViewHolderFactoryProvider(
            final Provider<Integer> indexProvider,
            final Provider<PlayerLauncher> contextProvider,
            final Provider<Map<String, Object>> extrasProvider) {
        // Asserts catch null providers only when assertions are enabled.
        assert indexProvider != null;
        this.indexProvider = indexProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert extrasProvider != null;
        this.extrasProvider = extrasProvider;
    }

    public static Factory<EpisodeViewHolderFactory> create(
            final Provider<Integer> indexProvider,
            final Provider<PlayerLauncher> contextProvider,
            final Provider<Map<String, Object>> extrasProvider) {
        return new EpisodeViewHolderFactoryProvider(indexProvider, contextProvider, extrasProvider);
    }
}
