/*
 * Dagger factory that constructs a new VideoPlayerManager on every get call, passing it the
 * controller and play-count cache from its two providers.
 */
package com.yahoo.mobile.client.android.guide_core.experiments;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide_core.ExperimentController;

import javax.inject.Provider;

public final class VideoPlayerManager_Factory implements Factory<VideoPlayerManager> {
  private final Provider<ExperimentController> experimentControllerProvider;

  private final Provider<VideoPlayCountCache> videoPlayCountCacheProvider;

  /**
   * These asserts reject null providers only when Java assertions are enabled. Otherwise the null
   * surfaces as an exception when get uses it.
   */
  public VideoPlayerManager_Factory(Provider<ExperimentController> experimentControllerProvider, Provider<VideoPlayCountCache> videoPlayCountCacheProvider) {  
    assert experimentControllerProvider != null;
    this.experimentControllerProvider = experimentControllerProvider;
    assert videoPlayCountCacheProvider != null;
    this.videoPlayCountCacheProvider = videoPlayCountCacheProvider;
  }

  @Override
  public final VideoPlayerManager get() {  
    // Each call builds a separate manager, and each manager parses its own copy of the stored
    // counts in its constructor. Increments made in one manager are therefore not seen by another
    // until they are saved and a new manager is built.
    return new VideoPlayerManager(experimentControllerProvider.get(), videoPlayCountCacheProvider.get());
  }

  public static Factory<VideoPlayerManager> create(Provider<ExperimentController> experimentControllerProvider, Provider<VideoPlayCountCache> videoPlayCountCacheProvider) {  
    return new VideoPlayerManager_Factory(experimentControllerProvider, videoPlayCountCacheProvider);
  }
}
