/*
 * Builds a FeedContext for Dagger on each get() call. It pulls a fresh feed ID and GuideCore from
 * its two providers and returns a new context with its own empty parameter map.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedContextFactory implements Factory {
  private final Provider<String> feedIdProvider;
  private final Provider<GuideCore> guideCoreProvider;
  
  @Override
  public final Object get()
  {
    String feedId = feedIdProvider.get();
    GuideCore guideCore = guideCoreProvider.get();
    return new FeedContext(feedId, guideCore);
  }
  
  private FeedContextFactory(Provider<String> feedIdProvider, Provider<GuideCore> guideCoreProvider)
  {
    assert (feedIdProvider != null);
    this.feedIdProvider = feedIdProvider;
    assert (guideCoreProvider != null);
    this.guideCoreProvider = guideCoreProvider;
  }
  
  /**
   * Callers go through this static method because the constructor is private. The factory is
   * handed out typed as Factory<FeedContext>.
   */
  public static Factory<FeedContext> create(Provider<String> feedIdProvider, Provider<GuideCore> guideCoreProvider)
  {
    return new FeedContextFactory(feedIdProvider, guideCoreProvider);
  }
}
