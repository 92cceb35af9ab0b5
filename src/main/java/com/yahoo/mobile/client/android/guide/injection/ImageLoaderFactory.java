/*
 * Supplies an ImageLoader for a channel through ChannelModule's static builder, so the result
 * cannot depend on the module instance passed in.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;

public final class ImageLoaderFactory implements Factory<ImageLoader> {
  private final ChannelModule module;

  @Override
  public ImageLoader get() {
    // provideImageLoader returns a new ImageLoaderBuilder each time, so no two get() calls share a
    // loader.
    return Preconditions.checkNotNull(ChannelModule.provideImageLoader(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  private ImageLoaderFactory(ChannelModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<ImageLoader> create(ChannelModule module) {
    return new ImageLoaderFactory(module);
  }
}
