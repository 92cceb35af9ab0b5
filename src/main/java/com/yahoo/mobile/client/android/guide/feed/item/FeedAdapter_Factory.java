/*
 * Builds a FeedAdapter on demand. newInstance takes one value from each of the two providers,
 * constructs the adapter with them, then hands the new adapter to membersInjector.a before
 * returning it. b() only calls newInstance, so every call yields a new adapter. create is a static
 * shorthand for the constructor.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import a.a.a_2;

public final class FeedAdapter_Factory implements a_2 {
  private final a.a_2<FeedAdapter> membersInjector;

  private final b.a.a_2<FeedViewHolderFactory> viewHolderFactoryProvider;

  private final b.a.a_2<FlattenedAdapter> flattenedAdapterProvider;

  @Override
  public Object b() {
    return newInstance();
  }

  public FeedAdapter_Factory(
      a.a_2<FeedAdapter> membersInjector,
      b.a.a_2<FeedViewHolderFactory> viewHolderFactoryProvider,
      b.a.a_2<FlattenedAdapter> flattenedAdapterProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored here and fails later, in newInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewHolderFactoryProvider != null;
    this.viewHolderFactoryProvider = viewHolderFactoryProvider;
    assert flattenedAdapterProvider != null;
    this.flattenedAdapterProvider = flattenedAdapterProvider;
  }

  public FeedAdapter newInstance() {
    FeedAdapter instance =
        new FeedAdapter(viewHolderFactoryProvider.b(), flattenedAdapterProvider.b());
    // Runs after construction, so it sees a fully built adapter.
    membersInjector.a(instance);
    return instance;
  }

  public static a_2<FeedAdapter> create(
      a.a_2<FeedAdapter> membersInjector,
      b.a.a_2<FeedViewHolderFactory> viewHolderFactoryProvider,
      b.a.a_2<FlattenedAdapter> flattenedAdapterProvider) {
    return new FeedAdapter_Factory(
        membersInjector, viewHolderFactoryProvider, flattenedAdapterProvider);
  }
}
