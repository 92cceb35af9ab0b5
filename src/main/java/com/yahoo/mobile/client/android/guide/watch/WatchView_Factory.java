/*
 * Builds WatchView instances for Dagger by taking one value from each of four providers
 * (container, layout manager, adapter, decorator) and passing them to the WatchView constructor in
 * that order. The providers are fixed at construction. Every get call asks each provider again, so
 * whether two views share an adapter or decorator depends on how those providers are scoped.
 */
package com.yahoo.mobile.client.android.guide.watch;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

public final class WatchView_Factory implements Factory<WatchView> {
  private final Provider<ViewGroup> containerProvider;

  private final Provider<LinearLayoutManager> layoutManagerProvider;

  private final Provider<WatchAdapter> adapterProvider;

  private final Provider<WatchDecorator> decoratorProvider;

  public WatchView_Factory(
      Provider<ViewGroup> containerProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<WatchAdapter> adapterProvider,
      Provider<WatchDecorator> decoratorProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // only fails later, with a NullPointerException inside get.
    assert containerProvider != null;
    this.containerProvider = containerProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert decoratorProvider != null;
    this.decoratorProvider = decoratorProvider;
  }

  @Override
  public WatchView get() {
    return new WatchView(
        containerProvider.get(),
        layoutManagerProvider.get(),
        adapterProvider.get(),
        decoratorProvider.get());
  }

  /**
   * Static entry point that takes its arguments in the same order as the constructor.
   */
  public static Factory<WatchView> create(
      Provider<ViewGroup> containerProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<WatchAdapter> adapterProvider,
      Provider<WatchDecorator> decoratorProvider) {
    return new WatchView_Factory(
        containerProvider, layoutManagerProvider, adapterProvider, decoratorProvider);
  }
}
