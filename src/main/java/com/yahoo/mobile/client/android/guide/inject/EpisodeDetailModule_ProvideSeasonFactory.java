/*
 * Hands the season number from EpisodeDetailModule to Dagger as an Integer. getSeason returns the
 * int stored at construction, which autoboxes here, so a module built for season 3 yields Integer
 * 3 on every get.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

public final class EpisodeDetailModule_ProvideSeasonFactory implements Factory<Integer> {
  private final EpisodeDetailModule module;

  public EpisodeDetailModule_ProvideSeasonFactory(EpisodeDetailModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {  
    Integer provided = module.getSeason();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Integer> create(EpisodeDetailModule module) {  
    return new EpisodeDetailModule_ProvideSeasonFactory(module);
  }
}
