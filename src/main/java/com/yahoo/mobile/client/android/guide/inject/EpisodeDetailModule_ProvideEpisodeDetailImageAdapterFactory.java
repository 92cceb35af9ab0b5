/*
 * Builds the episode detail ImageAdapter for Dagger. Each get reads a WindowManager from its
 * provider and passes it to EpisodeDetailModule.createImageAdapter, which returns a new
 * ImageAdapter.EpisodeImageAdapter. Two get calls therefore give two adapters, and a null adapter
 * is rejected with NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;

import javax.inject.Provider;

public final class EpisodeDetailModule_ProvideEpisodeDetailImageAdapterFactory implements Factory<ImageAdapter> {
  private final EpisodeDetailModule module;
  private final Provider<WindowManager> windowManagerProvider;

  public EpisodeDetailModule_ProvideEpisodeDetailImageAdapterFactory(
      EpisodeDetailModule module,
      Provider<WindowManager> windowManagerProvider) {  
    // Assertions here are skipped when the JVM runs without them enabled, so a null provider would
    // only fail inside get.
    assert module != null;
    this.module = module;
    assert windowManagerProvider != null;
    this.windowManagerProvider = windowManagerProvider;
  }

  @Override
  public ImageAdapter get() {  
    ImageAdapter provided = module.createImageAdapter(windowManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ImageAdapter> create(
      EpisodeDetailModule module,
      Provider<WindowManager> windowManagerProvider) {  
    return new EpisodeDetailModule_ProvideEpisodeDetailImageAdapterFactory(module, windowManagerProvider);
  }
}
