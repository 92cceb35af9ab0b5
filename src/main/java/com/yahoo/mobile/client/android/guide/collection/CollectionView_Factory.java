/*
 * Creates CollectionView instances from a decorator, a container ViewGroup, an adapter, a layout
 * manager and a scroll listener. The constructor stores five held sources. b() passes their
 * results to the CollectionView constructor, and create() is a static wrapper; no members injector
 * runs here.
 */
package com.yahoo.mobile.client.android.guide.collection;

import a.a.a_2;

import android.support.v7.widget.x;
import android.view.ViewGroup;

public final class CollectionView_Factory implements a_2<CollectionView> {
  private final b.a.a_2<CollectionDecorator> decoratorProvider;
  private final b.a.a_2<ViewGroup> containerProvider;
  private final b.a.a_2<CollectionAdapter> adapterProvider;
  private final b.a.a_2<x> layoutManagerProvider;
  private final b.a.a_2<CollectionScrollListener> scrollListenerProvider;

  public CollectionView_Factory(
      b.a.a_2<CollectionDecorator> decoratorProvider,
      b.a.a_2<ViewGroup> containerProvider,
      b.a.a_2<CollectionAdapter> adapterProvider,
      b.a.a_2<x> layoutManagerProvider,
      b.a.a_2<CollectionScrollListener> scrollListenerProvider) {
    // These are asserts only; without assertions enabled, a null source is kept and fails when b()
    // dereferences it.
    assert decoratorProvider != null;
    this.decoratorProvider = decoratorProvider;
    assert containerProvider != null;
    this.containerProvider = containerProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert scrollListenerProvider != null;
    this.scrollListenerProvider = scrollListenerProvider;
  }

  @Override
  public CollectionView b() {
    // Each call inflates another layout, because the CollectionView constructor attaches its
    // inflated list to the container. Two calls that get the same container add the list to it
    // twice.
    return new CollectionView(decoratorProvider.b(), containerProvider.b(), adapterProvider.b(), layoutManagerProvider.b(), scrollListenerProvider.b());
  }

  /**
   * Equivalent to the constructor, with the result typed as the interface.
   */
  public static a_2<CollectionView> create(
      b.a.a_2<CollectionDecorator> decoratorProvider,
      b.a.a_2<ViewGroup> containerProvider,
      b.a.a_2<CollectionAdapter> adapterProvider,
      b.a.a_2<x> layoutManagerProvider,
      b.a.a_2<CollectionScrollListener> scrollListenerProvider) {
    return new CollectionView_Factory(decoratorProvider, containerProvider, adapterProvider, layoutManagerProvider, scrollListenerProvider);
  }
}
