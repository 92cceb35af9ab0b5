/*
 * Dagger factory that makes a VideoAdapter using a TrackingClickListener and then runs the members
 * injector on it. Each call returns a new, empty adapter.
 */
package com.yahoo.mobile.client.android.guide.browse;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoAdapterFactory implements Factory<VideoAdapter> {
  private final MembersInjector<VideoAdapter> membersInjector;

  private final Provider<TrackingClickListener> listenerProvider;

  @Override
  public final VideoAdapter get() {
    // `new VideoAdapter(TrackingClickListener)` selects that constructor overload; injection runs
    // after construction.
    return MembersInjectors.injectMembers(membersInjector, new VideoAdapter(listenerProvider.get()));
  }

  private VideoAdapterFactory(
      MembersInjector<VideoAdapter> membersInjector,
      Provider<TrackingClickListener> listenerProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  public static Factory<VideoAdapter> create(
      MembersInjector<VideoAdapter> membersInjector, 
      Provider<TrackingClickListener> listenerProvider) {  
    return new VideoAdapterFactory(membersInjector, listenerProvider);
  }
}
