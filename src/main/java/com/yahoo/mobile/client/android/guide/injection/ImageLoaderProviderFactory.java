/*
 * Supplies an ImageLoader by calling the static ActivityModule.provideImageLoader on each get().
 * Every call therefore yields a new ImageLoaderBuilder rather than a shared loader.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the {@link ImageLoader} of {@link ActivityModule}.
 */
public final class ImageLoaderProviderFactory implements Factory<ImageLoader> {

  private final ActivityModule module;

  @Override
  public ImageLoader get() {
    // A null result is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        ActivityModule.provideImageLoader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ImageLoaderProviderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ImageLoader> create(ActivityModule module) {
    return new ImageLoaderProviderFactory(module);
  }
}
