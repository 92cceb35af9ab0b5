/*
 * Fills SeasonListFragment's guideCore, analytics, episodeAdapter and lifecycleProvider fields
 * from four providers. injectMembers takes a new value from every provider on each call, so what a
 * fragment receives depends on each provider. For example, when the adapter provider is
 * EpisodeAdapterFactory, each fragment gets its own EpisodeAdapter. The fields are
 * package-private, which lets this class in the same package assign them directly. Instances of
 * this class are obtained only through create.
 */
package com.yahoo.mobile.client.android.guide.season;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * This class is used to inject dependencies into {@link SeasonListFragment}
 */
public final class SeasonListFragment_MembersInjector implements MembersInjector<SeasonListFragment> {
  private final Provider<GuideCore> guideCoreProvider;

  private final Provider<Tracker> analyticsProvider;

  private final Provider<EpisodeAdapter> episodeAdapterProvider;

  private final Provider<LifecycleProvider<FragmentEvent>> lifecycleProvider;

  private SeasonListFragment_MembersInjector(
      Provider<GuideCore> guideCoreProvider,
      Provider<Tracker> analyticsProvider,
      Provider<EpisodeAdapter> episodeAdapterProvider,
      Provider<LifecycleProvider<FragmentEvent>> lifecycleProvider) {
    // These null checks apply only when assertions are enabled; otherwise a null provider fails
    // during injection.
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert episodeAdapterProvider != null;
    this.episodeAdapterProvider = episodeAdapterProvider;
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public void injectMembers(SeasonListFragment instance) {
    // A null fragment is rejected with a message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order does not matter to the fragment, since onStart reads these fields only
    // after injection has finished.
    instance.guideCore = guideCoreProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.episodeAdapter = episodeAdapterProvider.get();
    instance.lifecycleProvider = lifecycleProvider.get();
  }

  public static MembersInjector<SeasonListFragment> create(
      Provider<GuideCore> guideCoreProvider,
      Provider<Tracker> analyticsProvider,
      Provider<EpisodeAdapter> episodeAdapterProvider,
      Provider<LifecycleProvider<FragmentEvent>> lifecycleProvider) {
    return new SeasonListFragment_MembersInjector(
        guideCoreProvider, analyticsProvider, episodeAdapterProvider, lifecycleProvider);
  }
}
