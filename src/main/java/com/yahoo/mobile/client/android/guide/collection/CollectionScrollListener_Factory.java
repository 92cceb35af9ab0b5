/*
 * Creates CollectionScrollListener instances from an adapter, OnScreenUtil, a layout manager,
 * Analytics and an analytics key, then applies a members injector to each. The constructor stores
 * six held objects. b() assembles a new listener per call, and create() is a static wrapper around
 * the constructor.
 */
package com.yahoo.mobile.client.android.guide.collection;

import a.a.a_2;

import android.support.v7.widget.x;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.utils.OnScreenUtil;

public final class CollectionScrollListener_Factory implements a_2<CollectionScrollListener> {
  /**
   * Applied to each instance after its constructor finishes, so anything it sets is not available
   * inside the constructor.
   */
  private final a.a_2<CollectionScrollListener> collectionScrollListenerMembersInjector;
  private final b.a.a_2<CollectionAdapter> adapterProvider;
  private final b.a.a_2<OnScreenUtil> onScreenUtilProvider;
  private final b.a.a_2<x> layoutManagerProvider;
  private final b.a.a_2<Analytics> analyticsProvider;
  private final b.a.a_2<String> analyticsKeyProvider;

  public CollectionScrollListener_Factory(
      a.a_2<CollectionScrollListener> collectionScrollListenerMembersInjector,
      b.a.a_2<CollectionAdapter> adapterProvider,
      b.a.a_2<OnScreenUtil> onScreenUtilProvider,
      b.a.a_2<x> layoutManagerProvider,
      b.a.a_2<Analytics> analyticsProvider,
      b.a.a_2<String> analyticsKeyProvider) {
    // These are Java asserts: with assertions off, a null argument is stored and the failure moves
    // to b().
    assert collectionScrollListenerMembersInjector != null;
    this.collectionScrollListenerMembersInjector = collectionScrollListenerMembersInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert onScreenUtilProvider != null;
    this.onScreenUtilProvider = onScreenUtilProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert analyticsKeyProvider != null;
    this.analyticsKeyProvider = analyticsKeyProvider;
  }

  @Override
  public CollectionScrollListener b() {
    // The sources are read in constructor-parameter order. The adapter and layout manager obtained
    // here need to be the ones the list itself uses, or the index range walked on a scroll stop
    // will not match the adapter's videos.
    CollectionScrollListener instance = new CollectionScrollListener(adapterProvider.b(), onScreenUtilProvider.b(), layoutManagerProvider.b(), analyticsProvider.b(), analyticsKeyProvider.b());
    collectionScrollListenerMembersInjector.a(instance);
    return instance;
  }

  /**
   * Equivalent to calling the constructor; the result is typed as the interface, so callers see
   * only b().
   */
  public static a_2<CollectionScrollListener> create(
      a.a_2<CollectionScrollListener> collectionScrollListenerMembersInjector,
      b.a.a_2<CollectionAdapter> adapterProvider,
      b.a.a_2<OnScreenUtil> onScreenUtilProvider,
      b.a.a_2<x> layoutManagerProvider,
      b.a.a_2<Analytics> analyticsProvider,
      b.a.a_2<String> analyticsKeyProvider) {
    return new CollectionScrollListener_Factory(collectionScrollListenerMembersInjector, adapterProvider, onScreenUtilProvider, layoutManagerProvider, analyticsProvider, analyticsKeyProvider);
  }
}
