/*
 * Dagger factory that makes a new VideoClickHandler on each `get` call, from a tracker provider
 * and a module name provider.
 */
package com.yahoo.mobile.client.android.guide.browse;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import javax.inject.Provider;

public final class VideoClickHandlerFactory implements Factory<VideoClickHandler> {
  private final Provider<Tracker> analyticsProvider;

  private final Provider<String> moduleNameProvider;

  @Override
  public final VideoClickHandler get() {
    // Both providers are asked again on each call.
    return new VideoClickHandler(analyticsProvider.get(), moduleNameProvider.get());
  }

  private VideoClickHandlerFactory(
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
  public static Factory<VideoClickHandler> create(
      Provider<Tracker> analyticsProvider, 
      Provider<String> moduleNameProvider) {  
    return new VideoClickHandlerFactory(analyticsProvider, moduleNameProvider);
  }
}
