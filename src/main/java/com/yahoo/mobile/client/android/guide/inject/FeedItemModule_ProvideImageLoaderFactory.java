/*
 * Exposes FeedItemModule.createImageLoader through a Dagger Factory. Each get builds a new
 * GlideImageLoader bound to the module's fragment, and get fails with NullPointerException if that
 * call returns null.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;

public final class FeedItemModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final FeedItemModule module;

  public FeedItemModule_ProvideImageLoaderFactory(FeedItemModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageLoader get() {  
    ImageLoader provided = module.createImageLoader();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
