/*
 * Builds an ImageSelector on each get(). It takes a WindowManager from the supplied provider and
 * passes it to ActivityModule.provideImageRequest, which returns a ClosestTwoThirdsSelector sized
 * by that window.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.support.ImageSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the {@link ImageSelector} of {@link ActivityModule} for the provided {@link WindowManager}.
 */
public final class WindowManagerProviderFactory implements Factory<ImageSelector> {

  private final ActivityModule module;
  /**
   * Queried on every get(), so each selector is sized by whatever WindowManager the provider
   * returns at that moment.
   */
  private final Provider<WindowManager> windowManagerProvider;

  @Override
  public ImageSelector get() {
    // Each call creates a new selector. A null result fails here with NullPointerException.
    return Preconditions.checkNotNull(
        ActivityModule.provideImageRequest(windowManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private WindowManagerProviderFactory(
      ActivityModule module, Provider<WindowManager> windowManagerProvider) {
    assert module != null;
    this.module = module;
    assert windowManagerProvider != null;
    this.windowManagerProvider = windowManagerProvider;
  }

  public static Factory<ImageSelector> create(
      ActivityModule module, Provider<WindowManager> windowManagerProvider) {
    return new WindowManagerProviderFactory(module, windowManagerProvider);
  }
}
