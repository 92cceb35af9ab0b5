/*
 * Supplies the season number stored in an EpisodeModule.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SeasonNumberFactory implements Factory<Integer> {
  private final EpisodeModule module;

  @Override
  public Integer get() {
    // The int field is boxed to Integer, so every call returns a value and the null check cannot
    // fail.
    return Preconditions.checkNotNull(module.seasonNumber, "Cannot return null from a non-@Nullable @Provides method");
  }

  private SeasonNumberFactory(EpisodeModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<Integer> create(EpisodeModule module) {
    return new SeasonNumberFactory(module);
  }
}
