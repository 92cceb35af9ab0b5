/*
 * Supplies an image loader from the activity view module's static provider on each get(), and
 * throws NullPointerException if that provider returns null.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoaderFactory2 implements Factory<ImageLoader> {
  private final ActivityViewModule module;
  private ImageLoaderFactory2(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public ImageLoader get() {  
    return Preconditions.checkNotNull(
          ActivityViewModule.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ImageLoader> create(ActivityViewModule module) {  
    return new ImageLoaderFactory2(module);
  }
}
