/*
 * Supplies a GuideCore by passing an Android Context and an OkHttpClient, each taken from its
 * provider, to GuideCore.create.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

import okhttp3.OkHttpClient;

public final class GuideCoreFactory implements Factory<GuideCore> {
  private final GuideCoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  @Override
  public GuideCore get() {
    // Both providers are asked again and GuideCore.create runs again on every call. The context is
    // fetched before the client because Java evaluates arguments left to right, and a null result
    // is thrown as a NullPointerException with this message.
    return Preconditions.checkNotNull(GuideCore.create(contextProvider.get(), okHttpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private GuideCoreFactory(GuideCoreModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // Each assert runs only when the JVM has assertions enabled, so otherwise a null provider is
    // stored and fails at its first get().
    assert (module != null);
    this.module = module;
    assert (contextProvider != null);
    this.contextProvider = contextProvider;
    assert (okHttpClientProvider != null);
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static Factory<GuideCore> create(GuideCoreModule module, Provider<Context> contextProvider,
                                          Provider<OkHttpClient> okHttpClientProvider) {
    return new GuideCoreFactory(module, contextProvider, okHttpClientProvider);
  }
}
