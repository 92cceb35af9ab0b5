/*
 * Builds FeedsManager instances for Dagger from four providers: the constructor stores a provider
 * each for the feed cache, the network layer, the services coordinator and the video player
 * manager. Each get() call pulls one value from every provider and passes them to a new
 * FeedsManager. create is a static shortcut to the constructor.
 */
package com.yahoo.mobile.client.android.guide_core;

import dagger.internal.Factory;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import javax.inject.Provider;

public final class FeedsManager_Factory implements Factory<FeedsManager> {
  private final Provider<FeedCache> feedsCacheProvider;

  private final Provider<OkHttpNetwork> guideNetworkProvider;

  private final Provider<ServicesCoordinator> servicesManagerProvider;

  private final Provider<VideoPlayerManager> videoPlayerManagerProvider;

  public FeedsManager_Factory(
      Provider<FeedCache> feedsCacheProvider,
      Provider<OkHttpNetwork> guideNetworkProvider,
      Provider<ServicesCoordinator> servicesManagerProvider,
      Provider<VideoPlayerManager> videoPlayerManagerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails later, inside get().
    assert feedsCacheProvider != null;
    this.feedsCacheProvider = feedsCacheProvider;
    assert guideNetworkProvider != null;
    this.guideNetworkProvider = guideNetworkProvider;
    assert servicesManagerProvider != null;
    this.servicesManagerProvider = servicesManagerProvider;
    assert videoPlayerManagerProvider != null;
    this.videoPlayerManagerProvider = videoPlayerManagerProvider;
  }

  @Override
  public FeedsManager get() {
    // Java evaluates arguments left to right, so the four providers' get() calls happen in
    // constructor-parameter order on every call.
    return new FeedsManager(
        feedsCacheProvider.get(),
        guideNetworkProvider.get(),
        servicesManagerProvider.get(),
        videoPlayerManagerProvider.get());
  }

  public static Factory<FeedsManager> create(
      Provider<FeedCache> feedsCacheProvider,
      Provider<OkHttpNetwork> guideNetworkProvider,
      Provider<ServicesCoordinator> servicesManagerProvider,
      Provider<VideoPlayerManager> videoPlayerManagerProvider) {
    return new FeedsManager_Factory(
        feedsCacheProvider, guideNetworkProvider, servicesManagerProvider, videoPlayerManagerProvider);
  }
}
