/*
 * Dagger factory that constructs a new GenericListView on every get(). Each construction inflates
 * and attaches a fresh layout into whatever host ViewGroup the provider returns. All four
 * dependencies are fetched from their providers at get() time, in constructor argument order.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class GenericListViewFactory implements Factory<GenericListView> {
  private final Provider<ViewGroup> viewGroupProvider;
  private final Provider<LinearLayoutManager> layoutManagerProvider;
  private final Provider<WatchServiceAdapter> adapterProvider;
  private final Provider<RowSpacingDecoration> decorationProvider;

  /**
   * If the provider returns the same ViewGroup each time, every call adds another copy of the
   * layout to it.
   */
  @Override public GenericListView get() {
    return new GenericListView(viewGroupProvider.get(), layoutManagerProvider.get(), adapterProvider.get(), decorationProvider.get());
  }

  private GenericListViewFactory(Provider<ViewGroup> viewGroupProvider, Provider<LinearLayoutManager> layoutManagerProvider, Provider<WatchServiceAdapter> adapterProvider, Provider<RowSpacingDecoration> decorationProvider) {  
    // Each assert runs only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert viewGroupProvider != null;
    this.viewGroupProvider = viewGroupProvider;  
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;  
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;  
    assert decorationProvider != null;
    this.decorationProvider = decorationProvider;  
  }  

  /**
   * This is the only way to get an instance, because the constructor is private.
   */
  public static Factory<GenericListView> create(Provider<ViewGroup> viewGroupProvider, Provider<LinearLayoutManager> layoutManagerProvider, Provider<WatchServiceAdapter> adapterProvider, Provider<RowSpacingDecoration> decorationProvider) {
      return new GenericListViewFactory(viewGroupProvider, layoutManagerProvider, adapterProvider, decorationProvider);
  }
}
