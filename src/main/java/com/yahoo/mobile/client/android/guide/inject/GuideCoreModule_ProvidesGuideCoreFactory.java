package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

/**
 * Holds no GuideCore itself. Every get() fetches a Context and an OkHttpClient from the providers
 * and runs GuideCore.create again.
 */
public final class GuideCoreModule_ProvidesGuideCoreFactory implements a_2 {
  private final GuideCoreModule module;
  private final b.a.a_2<Context> contextProvider;
  private final b.a.a_2<OkHttpClient> okHttpClientProvider;

  @Override
  public Object b() {
    return get();
  }

  public GuideCoreModule_ProvidesGuideCoreFactory(
      GuideCoreModule module, b.a.a_2<Context> contextProvider, b.a.a_2<OkHttpClient> okHttpClientProvider) {
    // An assert only checks when assertions are enabled. Otherwise a null is stored here and fails
    // later, at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public GuideCore get() {
    GuideCore result = module.createGuideCore(contextProvider.b(), okHttpClientProvider.b());
    // A null from the module throws here instead of reaching the caller.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<GuideCore> create(
      GuideCoreModule module, b.a.a_2<Context> contextProvider, b.a.a_2<OkHttpClient> okHttpClientProvider) {
    return new GuideCoreModule_ProvidesGuideCoreFactory(module, contextProvider, okHttpClientProvider);
  }
}
