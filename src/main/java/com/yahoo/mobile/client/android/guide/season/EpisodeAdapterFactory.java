/*
 * Builds an EpisodeAdapter from a provided EpisodeViewHolderFactory, then runs the members
 * injector on it and returns the injected instance. Each get call builds a new adapter from a
 * newly provided view holder factory, and instances of this class are obtained only through
 * create.
 */
package com.yahoo.mobile.client.android.guide.season;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * This class is used to instantiate and inject {@link EpisodeAdapter}
 */
public final class EpisodeAdapterFactory implements Factory<EpisodeAdapter> {
  private final MembersInjector<EpisodeAdapter> membersInjector;

  private final Provider<EpisodeAdapter.EpisodeViewHolderFactory> adapterProvider;

  private EpisodeAdapterFactory(
      MembersInjector<EpisodeAdapter> membersInjector,
      Provider<EpisodeAdapter.EpisodeViewHolderFactory> adapterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public EpisodeAdapter get() {
    // The constructor runs before member injection, so constructor code cannot rely on injected
    // fields.
    return MembersInjectors.injectMembers(
        membersInjector, new EpisodeAdapter(adapterProvider.get()));
  }

  public static Factory<EpisodeAdapter> create(
      MembersInjector<EpisodeAdapter> membersInjector,
      Provider<EpisodeAdapter.EpisodeViewHolderFactory> adapterProvider) {
    return new EpisodeAdapterFactory(membersInjector, adapterProvider);
  }
}
