/*
 * Dagger factory for EpisodeView: each get() takes the container, the item decoration and the
 * image loader from its providers and constructs a view, which inflates and attaches its layout at
 * once. create() wraps the three providers.
 */
package com.yahoo.mobile.client.android.guide.episode;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;

public final class EpisodeView_Factory implements Factory<EpisodeView> {
  private final Provider<ViewGroup> containerProvider;
  /**
   * Typed as the general ItemDecoration, so any decoration subclass the component binds is
   * accepted.
   */
  private final Provider<RecyclerView.ItemDecoration> itemDecorationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;

  public EpisodeView_Factory(
      Provider<ViewGroup> containerProvider,
      Provider<RecyclerView.ItemDecoration> itemDecorationProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    assert containerProvider != null;
    this.containerProvider = containerProvider;
    assert itemDecorationProvider != null;
    this.itemDecorationProvider = itemDecorationProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public EpisodeView get() {      
    // Each get() builds a new EpisodeView, and each one inflates the layout into the container
    // again.
    return new EpisodeView(
        containerProvider.get(), itemDecorationProvider.get(), imageLoaderProvider.get());
  }

  public static Factory<EpisodeView> create(
      Provider<ViewGroup> containerProvider,
      Provider<RecyclerView.ItemDecoration> itemDecorationProvider,
      Provider<ImageLoader> imageLoaderProvider) {    
    return new EpisodeView_Factory(containerProvider, itemDecorationProvider, imageLoaderProvider);
  }
}
