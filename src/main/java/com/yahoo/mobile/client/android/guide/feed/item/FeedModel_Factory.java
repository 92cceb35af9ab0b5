/*
 * Builds a FeedModel through the dagger Factory contract. get() calls newInstance, which asks the
 * feed-id and GuideCore providers again on every call and so returns a new FeedModel each time.
 * create is a static shorthand for the constructor.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class FeedModel_Factory implements Factory {
  private final javax.inject.Provider<String> feedIdProvider;

  private final javax.inject.Provider<GuideCore> guideCoreProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public FeedModel_Factory(javax.inject.Provider<String> feedIdProvider, javax.inject.Provider<GuideCore> guideCoreProvider) {
    // Checked only when the JVM has assertions enabled. Otherwise a null provider fails later, in
    // newInstance.
    assert feedIdProvider != null;
    this.feedIdProvider = feedIdProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  public FeedModel newInstance() {
    // The provider values are passed in the constructor's order: feed id first, then GuideCore.
    return new FeedModel(feedIdProvider.get(), guideCoreProvider.get());
  }

  public static Factory<FeedModel> create(
      javax.inject.Provider<String> feedIdProvider, javax.inject.Provider<GuideCore> guideCoreProvider) {
    return new FeedModel_Factory(feedIdProvider, guideCoreProvider);
  }
}
