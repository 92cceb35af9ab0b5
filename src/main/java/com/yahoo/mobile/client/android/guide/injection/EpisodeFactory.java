/*
 * Supplies the episode held by an EpisodeModule.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

public final class EpisodeFactory implements Factory<GsonSeasons.GsonSeason.GsonEpisode> {
  private final EpisodeModule module;

  @Override
  public GsonSeasons.GsonSeason.GsonEpisode get() {
    // The EpisodeModule constructor already calls episode.getNumber(), so a built module cannot
    // hold a null episode and this check does not throw. The same instance comes back on every
    // call.
    return Preconditions.checkNotNull(module.episode, "Cannot return null from a non-@Nullable @Provides method");
  }

  private EpisodeFactory(EpisodeModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<GsonSeasons.GsonSeason.GsonEpisode> create(EpisodeModule module) {
    return new EpisodeFactory(module);
  }
}
