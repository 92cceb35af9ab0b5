/*
 * Dagger factory that builds a new FeedTabsView on each get from four providers: the container and
 * toolbar the view inflates into, the video presenter cache, and the activity. The providers are
 * read only when get runs, not at construction.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedTabsViewFactory implements Factory<FeedTabsView> {
  private final Provider<ViewGroup> containerProvider;
  private final Provider<Toolbar> toolbarProvider;
  private final Provider<VideoPresenterCache> viewFactoryProvider;
  /**
   * Supplies the activity that FeedTabsView passes to the presenter cache.
   */
  private final Provider<BaseGuideActivity> coreProvider;

  /**
   * Each call inflates new layouts, so repeated calls with the same container and toolbar add more
   * views to them.
   */
  @Override public FeedTabsView get() {
    return new FeedTabsView(containerProvider.get(),
        toolbarProvider.get(), viewFactoryProvider.get(), coreProvider.get());
  }

  private FeedTabsViewFactory(
      Provider<ViewGroup> containerProvider,
      Provider<Toolbar> toolbarProvider,
      Provider<VideoPresenterCache> viewFactoryProvider,
      Provider<BaseGuideActivity> coreProvider) {
    // The asserts run only with assertions enabled. Otherwise, a null provider fails later, in
    // get.
    assert containerProvider != null;
    this.containerProvider = containerProvider;
    assert toolbarProvider != null;
    this.toolbarProvider = toolbarProvider;
    assert viewFactoryProvider != null;
    this.viewFactoryProvider = viewFactoryProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  public static Factory<FeedTabsView> create(
      Provider<ViewGroup> containerProvider,
      Provider<Toolbar> toolbarProvider,
      Provider<VideoPresenterCache> viewFactoryProvider,
      Provider<BaseGuideActivity> coreProvider) {
    return new FeedTabsViewFactory(containerProvider, toolbarProvider, viewFactoryProvider, coreProvider);
  }
}
