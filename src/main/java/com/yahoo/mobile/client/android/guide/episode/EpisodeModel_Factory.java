/*
 * Dagger factory that builds an EpisodeModel around the episode from its provider, giving a new
 * model on each get(); create() wraps the provider.
 */
package com.yahoo.mobile.client.android.guide.episode;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason.GsonEpisode;

public final class EpisodeModel_Factory implements Factory<EpisodeModel> {
  private final Provider<GsonEpisode> episodeProvider;

  public EpisodeModel_Factory(
      Provider<GsonEpisode> episodeProvider) {
    // Assert-only check: with assertions off, a null provider surfaces as an error inside get().
    assert episodeProvider != null;
    this.episodeProvider = episodeProvider;
  }

  @Override
  public EpisodeModel get() {      
    return new EpisodeModel(episodeProvider.get());
  }

  public static Factory<EpisodeModel> create(
      Provider<GsonEpisode> episodeProvider) {    
    return new EpisodeModel_Factory(episodeProvider);
  }
}
