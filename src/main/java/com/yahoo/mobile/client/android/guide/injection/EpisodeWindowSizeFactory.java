/*
 * Supplies an ImageSelector for episode images. get() takes a WindowManager from its provider and
 * hands it to EpisodeModule.provideWindowSizeProvider, which wraps it in a new
 * ClosestWideSelector.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.support.ImageSelector;

public final class EpisodeWindowSizeFactory implements Factory<ImageSelector> {
  private final EpisodeModule module;
  private final Provider<WindowManager> windowManagerProvider;

  @Override
  public ImageSelector get() {
    // The WindowManager is fetched on each call, so each selector is bound to the one the provider
    // returns at that moment, and separate calls return separate selectors.
    return Preconditions.checkNotNull(EpisodeModule.provideWindowSizeProvider(windowManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private EpisodeWindowSizeFactory(EpisodeModule module, Provider<WindowManager> windowManagerProvider) {
    assert (module != null);
    this.module = module;
    assert (windowManagerProvider != null);
    this.windowManagerProvider = windowManagerProvider;
  }

  public static Factory<ImageSelector> create(EpisodeModule module, Provider<WindowManager> windowManagerProvider) {
    return new EpisodeWindowSizeFactory(module, windowManagerProvider);
  }
}
