/*
 * Builds a CollectionAdapter from an ItemAnalyticsClickListener and then runs a members injector
 * over it. The constructor only stores the two held objects. Each b() call creates a fresh
 * adapter, and create() is a static form of the constructor.
 */
package com.yahoo.mobile.client.android.guide.collection;

import a.a.a_2;

public final class CollectionAdapter_Factory implements a_2<CollectionAdapter> {
  private final a.a_2<CollectionAdapter> collectionAdapterMembersInjector;
  private final b.a.a_2<ItemAnalyticsClickListener> analyticsListenerProvider;

  public CollectionAdapter_Factory(
      a.a_2<CollectionAdapter> collectionAdapterMembersInjector,
      b.a.a_2<ItemAnalyticsClickListener> analyticsListenerProvider) {
    // These checks are Java asserts, so they run only with assertions enabled; otherwise a null
    // argument is stored as is.
    assert collectionAdapterMembersInjector != null;
    this.collectionAdapterMembersInjector = collectionAdapterMembersInjector;
    assert analyticsListenerProvider != null;
    this.analyticsListenerProvider = analyticsListenerProvider;
  }

  @Override
  public CollectionAdapter b() {
    // The listener is typed ItemAnalyticsClickListener, so the first CollectionAdapter constructor
    // is chosen. Injection runs after construction, so injected members are not visible inside the
    // constructor.
    CollectionAdapter instance = new CollectionAdapter(analyticsListenerProvider.b());
    collectionAdapterMembersInjector.a(instance);
    return instance;
  }

  public static a_2<CollectionAdapter> create(
      a.a_2<CollectionAdapter> collectionAdapterMembersInjector,
      b.a.a_2<ItemAnalyticsClickListener> analyticsListenerProvider) {
    return new CollectionAdapter_Factory(collectionAdapterMembersInjector, analyticsListenerProvider);
  }
}
