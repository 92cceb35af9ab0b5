/*
 * Builds a VideoDetailLoader from eight injected providers. Each get call asks every provider for
 * a value and constructs a new loader, which begins its network load during construction, so every
 * call starts a fetch. Instances come only from the static create method, since the constructor is
 * private.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import android.net.Uri;

import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

public final class VideoDetailLoaderFactory implements Factory<VideoDetailLoader> {
  private final Provider<Uri> uriProvider;

  private final Provider<String> typeProvider;

  private final Provider<String> profileIdProvider;

  private final Provider<CompositeSubscription> subscriptionsProvider;

  private final Provider<BcookieManager> repositoryProvider;

  private final Provider<GuideCore> guideCoreProvider;

  private final Provider<AppSettings> settingsProvider;

  private final Provider<VideoPlayerManager> playerManagerProvider;

  private VideoDetailLoaderFactory(
      Provider<Uri> uriProvider,
      Provider<String> typeProvider,
      Provider<String> profileIdProvider,
      Provider<CompositeSubscription> subscriptionsProvider,
      Provider<BcookieManager> repositoryProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<AppSettings> settingsProvider,
      Provider<VideoPlayerManager> playerManagerProvider) {
    // These asserts reject null providers only when assertions are enabled; otherwise a null
    // provider fails later, on the first get call.
    assert uriProvider != null;
    this.uriProvider = uriProvider;
    assert typeProvider != null;
    this.typeProvider = typeProvider;
    assert profileIdProvider != null;
    this.profileIdProvider = profileIdProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert playerManagerProvider != null;
    this.playerManagerProvider = playerManagerProvider;
  }

  /**
   * Nothing is cached: two get calls give two independent loaders with their own subjects, sharing
   * only what the providers return.
   */
  @Override
  public VideoDetailLoader get() {
    // Argument order must match the loader's constructor; type and profileId are both String
    // providers, so swapping them would still compile but pass each value in the other's place.
    VideoDetailLoader result = new VideoDetailLoader(
        uriProvider.get(), typeProvider.get(), profileIdProvider.get(), subscriptionsProvider.get(), repositoryProvider.get(), guideCoreProvider.get(), settingsProvider.get(), playerManagerProvider.get());
    return result;
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get is called.
   */
  public static Factory<VideoDetailLoader> create(
      Provider<Uri> uriProvider,
      Provider<String> typeProvider,
      Provider<String> profileIdProvider,
      Provider<CompositeSubscription> subscriptionsProvider,
      Provider<BcookieManager> repositoryProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<AppSettings> settingsProvider,
      Provider<VideoPlayerManager> playerManagerProvider) {  
      return new VideoDetailLoaderFactory(uriProvider, typeProvider, profileIdProvider, subscriptionsProvider, repositoryProvider, guideCoreProvider, settingsProvider, playerManagerProvider);
  }
};
