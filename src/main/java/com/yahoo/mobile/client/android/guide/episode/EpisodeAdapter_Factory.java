/*
 * Dagger factory for EpisodeAdapter: each get() pulls an episode, a position and a holder factory
 * from its providers, constructs the adapter with them, then injects its members. The static
 * create() just wraps the four providers.
 */
package com.yahoo.mobile.client.android.guide.episode;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason.GsonEpisode;

public final class EpisodeAdapter_Factory implements Factory<EpisodeAdapter> {
  private final MembersInjector<EpisodeAdapter> membersInjector;
  private final Provider<GsonEpisode> episodeProvider;
  private final Provider<Integer> positionProvider;
  private final Provider<EpisodeHolderFactory> holderFactoryProvider;

  public EpisodeAdapter_Factory(
      MembersInjector<EpisodeAdapter> membersInjector,
      Provider<GsonEpisode> episodeProvider,
      Provider<Integer> positionProvider,
      Provider<EpisodeHolderFactory> holderFactoryProvider) {
    // Each non-null check is an assert, so with assertions disabled a null provider is stored and
    // fails only later, when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert episodeProvider != null;
    this.episodeProvider = episodeProvider;
    assert positionProvider != null;
    this.positionProvider = positionProvider;
    assert holderFactoryProvider != null;
    this.holderFactoryProvider = holderFactoryProvider;
  }

  @Override
  public EpisodeAdapter get() {      
    // The providers are called in this order on every get(), so scoped providers hand back the
    // same object each time while unscoped ones build new ones.
    EpisodeAdapter instance = new EpisodeAdapter(
        episodeProvider.get(), 
        positionProvider.get(), 
        holderFactoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EpisodeAdapter> create(
      MembersInjector<EpisodeAdapter> membersInjector,
      Provider<GsonEpisode> episodeProvider,
      Provider<Integer> positionProvider,
      Provider<EpisodeHolderFactory> holderFactoryProvider) {    
    return new EpisodeAdapter_Factory(
        membersInjector, episodeProvider, positionProvider, holderFactoryProvider);
  }
}
