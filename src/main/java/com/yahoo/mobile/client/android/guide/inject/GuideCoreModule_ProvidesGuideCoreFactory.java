/*
 * Wraps GuideCoreModule.createGuideCore as a Dagger Factory. It keeps the module and two
 * providers, and on each get() takes a Context and an OkHttpClient from them and asks the module
 * for a new GuideCore.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import android.content.Context;

import okhttp3.OkHttpClient;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class GuideCoreModule_ProvidesGuideCoreFactory implements Factory {
  private final GuideCoreModule module;
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

  /**
   * b() only delegates to get(), so calling either one runs the same creation path.
   */
  public Object b() {
    return get();
  }

  public GuideCoreModule_ProvidesGuideCoreFactory(
      GuideCoreModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
    // These null checks run only when the JVM has assertions enabled; with assertions off, null
    // arguments are stored and fail later inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public GuideCore get() {
    GuideCore result = module.createGuideCore(contextProvider.get(), okHttpClientProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<GuideCore> create(
      GuideCoreModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
    return new GuideCoreModule_ProvidesGuideCoreFactory(module, contextProvider, okHttpClientProvider);
  }
}
