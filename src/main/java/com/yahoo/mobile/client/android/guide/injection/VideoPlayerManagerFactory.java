/*
 * Supplies the VideoPlayerManager that belongs to a GuideCore. get() takes a GuideCore from its
 * provider and returns the manager that instance hands out.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

public final class VideoPlayerManagerFactory implements Factory<VideoPlayerManager> {
  private final GuideCoreModule module;
  private final Provider<GuideCore> guideCoreProvider;

  @Override
  public VideoPlayerManager get() {
    // The GuideCore is fetched on every call, so the manager returned depends on which GuideCore
    // the provider gives at that moment. A null manager throws here with this message.
    return Preconditions.checkNotNull(guideCoreProvider.get().getVideoPlayerManager(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  private VideoPlayerManagerFactory(GuideCoreModule module, Provider<GuideCore> guideCoreProvider) {
    assert (module != null);
    this.module = module;
    assert (guideCoreProvider != null);
    this.guideCoreProvider = guideCoreProvider;
  }

  public static Factory<VideoPlayerManager> create(GuideCoreModule module, Provider<GuideCore> guideCoreProvider) {
    return new VideoPlayerManagerFactory(module, guideCoreProvider);
  }
}
