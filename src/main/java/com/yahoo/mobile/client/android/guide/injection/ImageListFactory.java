/*
 * Supplies a new two-thirds image selector for GsonImage values on each get(), by calling the
 * watchlist module's static provider.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide_core.GsonImage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageListFactory implements Factory<ImageSelector<GsonImage>> {
  private final WatchlistModule module;
  private ImageListFactory(WatchlistModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public ImageSelector<GsonImage> get() {  
    // A new selector is made per call, so two injected holders never share one instance.
    return Preconditions.checkNotNull(
        WatchlistModule.provideImages(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ImageSelector<GsonImage>> create(WatchlistModule module) {  
    return new ImageListFactory(module);
  }
}
