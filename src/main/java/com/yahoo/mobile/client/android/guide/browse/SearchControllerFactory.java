/*
 * Dagger factory that builds a SearchController from six providers: loader, list view, GuideCore,
 * tracker, URI and module name. Building a controller assigns its card listener to the loader it
 * receives. That loader therefore sends its cards to the most recently built controller that used
 * it.
 */
package com.yahoo.mobile.client.android.guide.browse;

import android.net.Uri;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

public final class SearchControllerFactory implements Factory<SearchController> {
  /**
   * The controller takes over this loader's `cardListener`, so the loader and the view should
   * belong to the same screen.
   */
  private final Provider<CollectionLoader> loaderProvider;

  private final Provider<GenericListView> viewProvider;

  private final Provider<GuideCore> guideCoreProvider;

  private final Provider<Tracker> analyticsProvider;

  private final Provider<Uri> uriProvider;

  /**
   * A plain String provider; the module name tags the tracking events the controller exposes
   * through `analytics`.
   */
  private final Provider<String> moduleNameProvider;

  @Override
  public final SearchController get() {
    // Arguments follow the constructor's order: loader, view, core, tracker, URI, module name.
    return new SearchController(loaderProvider.get(), viewProvider.get(), guideCoreProvider.get(), analyticsProvider.get(), uriProvider.get(), moduleNameProvider.get());
  }

  private SearchControllerFactory(
      Provider<CollectionLoader> loaderProvider,
      Provider<GenericListView> viewProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<Tracker> analyticsProvider,
      Provider<Uri> uriProvider,
      Provider<String> moduleNameProvider) {  
    // These null checks run only when assertions are enabled.
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert uriProvider != null;
    this.uriProvider = uriProvider;
    assert moduleNameProvider != null;
    this.moduleNameProvider = moduleNameProvider;
  }

  /**
   * The only way to build the factory, because its constructor is private.
   */
  public static Factory<SearchController> create(
      Provider<CollectionLoader> loaderProvider, 
      Provider<GenericListView> viewProvider, 
      Provider<GuideCore> guideCoreProvider, 
      Provider<Tracker> analyticsProvider, 
      Provider<Uri> uriProvider, 
      Provider<String> moduleNameProvider) {  
    return new SearchControllerFactory(loaderProvider, viewProvider, guideCoreProvider, analyticsProvider, uriProvider, moduleNameProvider);
  }
}
