/*
 * Builds a MemoryAwareTracker from a Tracker and a Context, each supplied by a provider.
 */
package com.yahoo.mobile.client.android.guide.tracking;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MemoryAwareTrackerFactory implements Factory<MemoryAwareTracker> {
  private final Provider<Tracker> trackerProvider;
  private final Provider<Context> contextProvider;

  private MemoryAwareTrackerFactory(Provider<Tracker> trackerProvider, 
      Provider<Context> contextProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MemoryAwareTracker get() {  
    // Each get() constructs a new MemoryAwareTracker, and each one registers its own memory
    // callback on the application context, so two get() calls leave two callbacks registered.
    return new MemoryAwareTracker(trackerProvider.get(), contextProvider.get());
  }

  public static Factory<MemoryAwareTracker> create(Provider<Tracker> trackerProvider, 
      Provider<Context> contextProvider) {  
    return new MemoryAwareTrackerFactory(trackerProvider, contextProvider);
  }
}
