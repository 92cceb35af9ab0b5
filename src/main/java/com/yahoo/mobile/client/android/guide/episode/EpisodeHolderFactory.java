/*
 * Supplies EpisodeHolder instances for dependency injection by wrapping whatever the episode
 * provider returns. Each get() builds a new holder, and create is the only way to obtain this
 * factory.
 */
package com.yahoo.mobile.client.android.guide.episode;

import dagger.internal.Factory;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

import javax.inject.Provider;

public final class EpisodeHolderFactory implements Factory<EpisodeHolder> {
    private final Provider<GsonSeasons.GsonSeason.GsonEpisode> episodeProvider;

    @Override
    public final EpisodeHolder get() {
        return new EpisodeHolder(
                episodeProvider.get());
    }

    private EpisodeHolderFactory(
            final Provider<GsonSeasons.GsonSeason.GsonEpisode> episodeProvider) {
        // This check runs only when assertions are enabled.
        assert episodeProvider != null;
        this.episodeProvider = episodeProvider;
    }

    public static Factory<EpisodeHolder> create(
            final Provider<GsonSeasons.GsonSeason.GsonEpisode> episodeProvider) {
        return new EpisodeHolderFactory(episodeProvider);
    }
}
