/*
 * Dagger factory that makes a new TrackingClickListener on each `get` call, from a tracker
 * provider and a module name provider.
 */
package com.yahoo.mobile.client.android.guide.browse;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import javax.inject.Provider;

public final class TrackingClickListenerFactory implements Factory<TrackingClickListener> {
  private final Provider<Tracker> analyticsProvider;

  private final Provider<String> moduleNameProvider;

  @Override
  public final TrackingClickListener get() {
    // Each call asks both providers again, so every listener gets the module name current at that
    // moment.
    return new TrackingClickListener(analyticsProvider.get(), moduleNameProvider.get());
  }

  private TrackingClickListenerFactory(
      Provider<Tracker> analyticsProvider,
      Provider<String> moduleNameProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert moduleNameProvider != null;
    this.moduleNameProvider = moduleNameProvider;
  }

  /**
   * The only way to build the factory, because its constructor is private.
   */
  public static Factory<TrackingClickListener> create(
      Provider<Tracker> analyticsProvider, 
      Provider<String> moduleNameProvider) {  
    return new TrackingClickListenerFactory(analyticsProvider, moduleNameProvider);
  }
}
