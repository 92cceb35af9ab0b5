/*
 * Lets Dagger supply the episode's analytics map by returning
 * EpisodeDetailModule.getAnalyticsParams. That map is built once in the module's constructor, so
 * every get hands back the same instance; a null result would raise NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import java.util.Map;

public final class EpisodeDetailModule_ProvideEpisodeAnalyticsParamsFactory implements Factory<Map<String, Object>> {
  private final EpisodeDetailModule module;

  public EpisodeDetailModule_ProvideEpisodeAnalyticsParamsFactory(EpisodeDetailModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Map<String, Object> get() {  
    Map<String, Object> provided = module.getAnalyticsParams();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Map<String, Object>> create(EpisodeDetailModule module) {  
    return new EpisodeDetailModule_ProvideEpisodeAnalyticsParamsFactory(module);
  }
}
