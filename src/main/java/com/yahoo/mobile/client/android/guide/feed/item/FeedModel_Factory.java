package com.yahoo.mobile.client.android.guide.feed.item;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class FeedModel_Factory implements a_2 {
  private final b.a.a_2<String> feedIdProvider;

  private final b.a.a_2<GuideCore> guideCoreProvider;

  @Override
  public Object b() {
    return newInstance();
  }

  public FeedModel_Factory(b.a.a_2<String> feedIdProvider, b.a.a_2<GuideCore> guideCoreProvider) {
    assert feedIdProvider != null;
    this.feedIdProvider = feedIdProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  /**
   * Each call builds a new FeedModel with its own empty params; the String provider must supply
   * the feed id.
   */
  public FeedModel newInstance() {
    return new FeedModel(feedIdProvider.b(), guideCoreProvider.b());
  }

  public static a_2<FeedModel> create(
      b.a.a_2<String> feedIdProvider, b.a.a_2<GuideCore> guideCoreProvider) {
    return new FeedModel_Factory(feedIdProvider, guideCoreProvider);
  }
}
