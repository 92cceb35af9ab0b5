/*
 * Dagger factory for an OkHttpClient. Each get fetches a Context and a TelemetryTracker, builds a
 * metrics interceptor tagged csdk_okhttp and a ConnectModuleInterceptor for the module, and passes
 * both interceptors to HttpClientFactory.create.
 */
package com.yahoo.video.connect.sdk;

import android.content.Context;

import com.yahoo.mobile.client.share.network.HttpClientFactory;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import com.yahoo.video.connect.sdk.net.MetricsInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ConnectModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TelemetryTracker> clientProvider;

  private OkHttpClientFactory(
      ConnectModule module,
      Provider<Context> contextProvider,
      Provider<TelemetryTracker> clientProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    ConnectModule module = this.module;
    Context context = contextProvider.get();
    TelemetryTracker tracker = clientProvider.get();
    // Raw List whose order is the order passed to HttpClientFactory: the metrics interceptor
    // first, then the module interceptor.
    List interceptors = new ArrayList<>();
    interceptors.add(MetricsInterceptor.create(context, tracker, "csdk_okhttp"));
    interceptors.add(new ConnectModuleInterceptor(module));
    OkHttpClient provided = HttpClientFactory.create(interceptors);
    // A null client is rejected by checkNotNull with a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ConnectModule module,
      Provider<Context> contextProvider,
      Provider<TelemetryTracker> clientProvider) {
    return new OkHttpClientFactory(module, contextProvider, clientProvider);
  }
}
