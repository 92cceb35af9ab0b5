/*
 * Dagger factory for OkHttpNetwork: holds providers for the HTTP client, config, Gson, feed cache
 * and experiment controller, and builds a new OkHttpNetwork from fresh provider values on each
 * get().
 */
package com.yahoo.mobile.client.android.guide_core;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideNetwork_Factory implements Factory<OkHttpNetwork> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Config> configProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FeedCache> feedsManagerCacheProvider;

  private final Provider<ExperimentController> experimentControllerProvider;

  public GuideNetwork_Factory(
      Provider<OkHttpClient> clientProvider,
      Provider<Config> configProvider,
      Provider<Gson> gsonProvider,
      Provider<FeedCache> feedsManagerCacheProvider,
      Provider<ExperimentController> experimentControllerProvider) {
    // Checked only when Java assertions are enabled.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert feedsManagerCacheProvider != null;
    this.feedsManagerCacheProvider = feedsManagerCacheProvider;
    assert experimentControllerProvider != null;
    this.experimentControllerProvider = experimentControllerProvider;
  }

  @Override
  public OkHttpNetwork get() {
    // Argument order must match the OkHttpNetwork constructor; a reorder there needs the same
    // change here and in create.
    return new OkHttpNetwork(
        clientProvider.get(),
        configProvider.get(),
        gsonProvider.get(),
        feedsManagerCacheProvider.get(),
        experimentControllerProvider.get());
  }

  public static Factory<OkHttpNetwork> create(
      Provider<OkHttpClient> clientProvider,
      Provider<Config> configProvider,
      Provider<Gson> gsonProvider,
      Provider<FeedCache> feedsManagerCacheProvider,
      Provider<ExperimentController> experimentControllerProvider) {
    return new GuideNetwork_Factory(
        clientProvider,
        configProvider,
        gsonProvider,
        feedsManagerCacheProvider,
        experimentControllerProvider);
  }
}
