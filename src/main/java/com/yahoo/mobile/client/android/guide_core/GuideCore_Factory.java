/*
 * Dagger factory for GuideCore: keeps one provider per constructor argument and, on each get(),
 * pulls a value from every provider and builds a new GuideCore. Whether the collaborators are
 * shared between instances is decided by the providers, not by this class. The static create only
 * wraps the constructor.
 */
package com.yahoo.mobile.client.android.guide_core;

import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideCore_Factory implements Factory<GuideCore> {
  private final Provider<Network> networkProvider;

  private final Provider<FeedsManager> feedsManagerProvider;

  private final Provider<SeasonCache> seasonCacherProvider;

  private final Provider<ServicesCoordinator> servicesManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ExperimentController> experimentControllerProvider;

  private final Provider<VideoPlayerManager> videoPlayerManagerProvider;

  public GuideCore_Factory(
      Provider<Network> networkProvider,
      Provider<FeedsManager> feedsManagerProvider,
      Provider<SeasonCache> seasonCacherProvider,
      Provider<ServicesCoordinator> servicesManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<ExperimentController> experimentControllerProvider,
      Provider<VideoPlayerManager> videoPlayerManagerProvider) {
    // Java assert statements, so these null checks run only when assertions are enabled; otherwise
    // a null provider fails later, inside get().
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert feedsManagerProvider != null;
    this.feedsManagerProvider = feedsManagerProvider;
    assert seasonCacherProvider != null;
    this.seasonCacherProvider = seasonCacherProvider;
    assert servicesManagerProvider != null;
    this.servicesManagerProvider = servicesManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert experimentControllerProvider != null;
    this.experimentControllerProvider = experimentControllerProvider;
    assert videoPlayerManagerProvider != null;
    this.videoPlayerManagerProvider = videoPlayerManagerProvider;
  }

  @Override
  public GuideCore get() {
    // Arguments go in the GuideCore constructor's order, with Gson before ExperimentController and
    // VideoPlayerManager; changing that constructor means changing this call and the provider
    // fields to match.
    return new GuideCore(
        networkProvider.get(),
        feedsManagerProvider.get(),
        seasonCacherProvider.get(),
        servicesManagerProvider.get(),
        profileManagerProvider.get(),
        gsonProvider.get(),
        experimentControllerProvider.get(),
        videoPlayerManagerProvider.get());
  }

  /**
   * Same as the constructor, typed as the Factory interface.
   */
  public static Factory<GuideCore> create(
      Provider<Network> networkProvider,
      Provider<FeedsManager> feedsManagerProvider,
      Provider<SeasonCache> seasonCacherProvider,
      Provider<ServicesCoordinator> servicesManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<ExperimentController> experimentControllerProvider,
      Provider<VideoPlayerManager> videoPlayerManagerProvider) {
    return new GuideCore_Factory(
        networkProvider,
        feedsManagerProvider,
        seasonCacherProvider,
        servicesManagerProvider,
        profileManagerProvider,
        gsonProvider,
        experimentControllerProvider,
        videoPlayerManagerProvider);
  }
}
