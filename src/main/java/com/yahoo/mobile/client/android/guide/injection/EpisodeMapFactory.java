/*
 * Supplies the parameter map that EpisodeModule assembled for one episode.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class EpisodeMapFactory implements Factory<Map<String, Object>> {
  private final EpisodeModule module;

  @Override
  public Map<String, Object> get() {
    // Returns the module's own HashMap, which is never null and already holds season_num,
    // episode_num and episode_id, so every caller shares that one map and can change it.
    return Preconditions.checkNotNull(module.params, "Cannot return null from a non-@Nullable @Provides method");
  }

  private EpisodeMapFactory(EpisodeModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<Map<String, Object>> create(EpisodeModule module) {
    return new EpisodeMapFactory(module);
  }
}
