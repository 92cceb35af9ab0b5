/*
 * Builds an EpisodeAdapter for dependency injection. get() pulls the episode and the view holder
 * factory from their providers, constructs the adapter, and then runs member injection on it
 * before returning it. Instances exist only through the static create method. Each get() call asks
 * the providers again, so it yields a new adapter each time.
 */
package com.yahoo.mobile.client.android.guide.episode;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

import javax.inject.Provider;

public final class EpisodeAdapterFactory implements Factory<EpisodeAdapter> {
    private final MembersInjector<EpisodeAdapter> membersInjector;
    private final Provider<GsonSeasons.GsonSeason.GsonEpisode> episodeProvider;
    private final Provider<Integer> indexProvider;
    private final Provider<EpisodeViewHolderFactory> factoryProvider;

    @Override
    public final EpisodeAdapter get() {
        final GsonSeasons.GsonSeason.GsonEpisode episode = episodeProvider.get();
        indexProvider.get().intValue();
        final EpisodeViewHolderFactory viewHolderFactory = factoryProvider.get();
        // MembersInjectors.injectMembers applies membersInjector to the new adapter and returns
        // that same adapter, so any injected fields are filled before the caller sees it.
        return MembersInjectors.injectMembers(membersInjector, new EpisodeAdapter(
                episode,
                viewHolderFactory));
    }

    private EpisodeAdapterFactory(
            final MembersInjector<EpisodeAdapter> membersInjector,
            final Provider<GsonSeasons.GsonSeason.GsonEpisode> episodeProvider,
            final Provider<Integer> indexProvider,
            final Provider<EpisodeViewHolderFactory> factoryProvider) {
        // These checks are Java asserts and run only when assertions are enabled. Otherwise a null
        // provider is stored and fails at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert episodeProvider != null;
        this.episodeProvider = episodeProvider;
        assert indexProvider != null;
        this.indexProvider = indexProvider;
        assert factoryProvider != null;
        this.factoryProvider = factoryProvider;
    }

    public static Factory<EpisodeAdapter> create(
            final MembersInjector<EpisodeAdapter> membersInjector,
            final Provider<GsonSeasons.GsonSeason.GsonEpisode> episodeProvider,
            final Provider<Integer> indexProvider,
            final Provider<EpisodeViewHolderFactory> factoryProvider) {
        return new EpisodeAdapterFactory(
                membersInjector,
                episodeProvider,
                indexProvider,
                factoryProvider);
    }

}
