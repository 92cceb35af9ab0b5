/*
 * Dagger factory that builds a new GenericListView on every `get` call. It supplies the
 * decoration, parent ViewGroup, adapter, layout manager, click handler and data listener from six
 * providers. Each call inflates the layout into the provided parent again, so repeated calls add
 * another list to that parent.
 */
package com.yahoo.mobile.client.android.guide.browse;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.support.ViewVisibility;

import javax.inject.Provider;

public final class GenericListViewFactory implements Factory<GenericListView> {
  private final Provider<GridSpacingDecoration> itemDecorationProvider;

  /**
   * Supplies the parent into which the list layout is inflated and attached.
   */
  private final Provider<ViewGroup> viewGroupProvider;

  /**
   * The adapter given here becomes `GenericListView.adapter`, which SearchController fills with
   * videos.
   */
  private final Provider<VideoAdapter> adapterProvider;

  private final Provider<GridLayoutManager> layoutManagerProvider;

  /**
   * Goes to the visibility scroll listener as the receiver of item-visible reports.
   */
  private final Provider<VideoClickHandler> clickHandlerProvider;

  private final Provider<ViewVisibility> dataListenerProvider;

  @Override
  public final GenericListView get() {
    // The provider order must match the constructor's parameter order: decoration, parent,
    // adapter, layout manager, click handler, data listener.
    return new GenericListView(itemDecorationProvider.get(), viewGroupProvider.get(), adapterProvider.get(), layoutManagerProvider.get(), clickHandlerProvider.get(), dataListenerProvider.get());
  }

  private GenericListViewFactory(
      Provider<GridSpacingDecoration> itemDecorationProvider,
      Provider<ViewGroup> viewGroupProvider,
      Provider<VideoAdapter> adapterProvider,
      Provider<GridLayoutManager> layoutManagerProvider,
      Provider<VideoClickHandler> clickHandlerProvider,
      Provider<ViewVisibility> dataListenerProvider) {  
    // These checks run only with assertions enabled; otherwise a null provider fails only when
    // `get` is called.
    assert itemDecorationProvider != null;
    this.itemDecorationProvider = itemDecorationProvider;
    assert viewGroupProvider != null;
    this.viewGroupProvider = viewGroupProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert clickHandlerProvider != null;
    this.clickHandlerProvider = clickHandlerProvider;
    assert dataListenerProvider != null;
    this.dataListenerProvider = dataListenerProvider;
  }

  /**
   * The only way to build the factory, because the constructor is private.
   */
  public static Factory<GenericListView> create(
      Provider<GridSpacingDecoration> itemDecorationProvider, 
      Provider<ViewGroup> viewGroupProvider, 
      Provider<VideoAdapter> adapterProvider, 
      Provider<GridLayoutManager> layoutManagerProvider, 
      Provider<VideoClickHandler> clickHandlerProvider, 
      Provider<ViewVisibility> dataListenerProvider) {  
    return new GenericListViewFactory(itemDecorationProvider, viewGroupProvider, adapterProvider, layoutManagerProvider, clickHandlerProvider, dataListenerProvider);
  }
}
