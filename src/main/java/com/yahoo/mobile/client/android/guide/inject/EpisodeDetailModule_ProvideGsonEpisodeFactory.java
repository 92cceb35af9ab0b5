/*
 * Provides, as a Dagger Factory, the GsonEpisode that EpisodeDetailModule was built with. The
 * module only returns its stored field, so each get yields the same episode object. If the module
 * was built with a null episode, get throws NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

public final class EpisodeDetailModule_ProvideGsonEpisodeFactory implements Factory<GsonSeasons.GsonSeason.GsonEpisode> {
  private final EpisodeDetailModule module;

  public EpisodeDetailModule_ProvideGsonEpisodeFactory(EpisodeDetailModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public GsonSeasons.GsonSeason.GsonEpisode get() {  
    GsonSeasons.GsonSeason.GsonEpisode provided = module.getEpisode();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GsonSeasons.GsonSeason.GsonEpisode> create(EpisodeDetailModule module) {  
    return new EpisodeDetailModule_ProvideGsonEpisodeFactory(module);
  }
}
