/*
 * Dagger factory for FeedView. get() reads one value from each of six providers and passes them to
 * the constructor in the order the constructor declares them. Unlike FeedScrollListener_Factory,
 * it does no member injection afterwards. create() only wraps the constructor.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import dagger.internal.Factory;

import android.support.v7.widget.LinearLayoutManager;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

public final class FeedView_Factory implements Factory<FeedView> {
  private final Provider<FeedAdapter> feedAdapterProvider;

  private final Provider<FeedItemDecoration> itemDecorationProvider;

  private final Provider<LinearLayoutManager> layoutManagerProvider;

  private final Provider<FullBleedHelper> fullBleedHelperProvider;

  private final Provider<FeedFragment> fragmentProvider;

  /**
   * The scroll listener obtained here is the one FeedView registers on its RecyclerView and passes
   * to each new hero.
   */
  private final Provider<FeedScrollListener> scrollListenerProvider;

  public FeedView_Factory(
      Provider<FeedAdapter> feedAdapterProvider,
      Provider<FeedItemDecoration> itemDecorationProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<FullBleedHelper> fullBleedHelperProvider,
      Provider<FeedFragment> fragmentProvider,
      Provider<FeedScrollListener> scrollListenerProvider) {
    // These null checks fire only when assertions are enabled; otherwise a null provider fails
    // with a NullPointerException on the first get().
    assert feedAdapterProvider != null;
    this.feedAdapterProvider = feedAdapterProvider;
    assert itemDecorationProvider != null;
    this.itemDecorationProvider = itemDecorationProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert fullBleedHelperProvider != null;
    this.fullBleedHelperProvider = fullBleedHelperProvider;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
    assert scrollListenerProvider != null;
    this.scrollListenerProvider = scrollListenerProvider;
  }

  @Override
  public FeedView get() {
    // Argument order must match the FeedView constructor: adapter, decoration, layout manager,
    // full-bleed helper, fragment, then scroll listener.
    return new FeedView(
        feedAdapterProvider.get(),
        itemDecorationProvider.get(),
        layoutManagerProvider.get(),
        fullBleedHelperProvider.get(),
        fragmentProvider.get(),
        scrollListenerProvider.get());
  }

  public static Factory<FeedView> create(
      Provider<FeedAdapter> feedAdapterProvider,
      Provider<FeedItemDecoration> itemDecorationProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<FullBleedHelper> fullBleedHelperProvider,
      Provider<FeedFragment> fragmentProvider,
      Provider<FeedScrollListener> scrollListenerProvider) {
    return new FeedView_Factory(
        feedAdapterProvider,
        itemDecorationProvider,
        layoutManagerProvider,
        fullBleedHelperProvider,
        fragmentProvider,
        scrollListenerProvider);
  }
}
