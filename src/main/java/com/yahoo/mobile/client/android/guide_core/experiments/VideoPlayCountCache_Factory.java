/*
 * Dagger factory that builds a new VideoPlayCountCache on every get call, from the context and
 * Gson its two providers supply.
 */
package com.yahoo.mobile.client.android.guide_core.experiments;

import dagger.internal.Factory;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class VideoPlayCountCache_Factory implements Factory<VideoPlayCountCache> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Null providers are rejected here only when Java assertions are enabled. Otherwise the null is
   * stored and throws later, in get.
   */
  public VideoPlayCountCache_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public final VideoPlayCountCache get() {  
    return new VideoPlayCountCache(contextProvider.get(), gsonProvider.get());
  }

  /**
   * Returns a fresh factory around the given providers; nothing is cached between get calls.
   */
  public static Factory<VideoPlayCountCache> create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {  
    return new VideoPlayCountCache_Factory(contextProvider, gsonProvider);
  }
}
