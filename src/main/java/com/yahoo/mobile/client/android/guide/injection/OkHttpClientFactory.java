/*
 * Builds the API OkHttpClient. It starts from a default client's builder, adds a RetryInterceptor
 * fed by the telemetry tracker, sets connect and read timeouts, and attaches a disk cache in the
 * app's cache directory. Each get() builds a new client and a new Cache object over the same
 * directory.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.share.network.RetryInterceptor;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the API {@link OkHttpClient}, with a disk cache, a retrying interceptor
 * and fixed timeouts.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule2 module;

  private final Provider<GuideApplication.ComponentSet> applicationProvider;

  private final Provider<TelemetryTracker> settingsProvider;

  @Override
  public final OkHttpClient get() {
    // The component set is requested but not used.
    applicationProvider.get();
    final TelemetryTracker settings = settingsProvider.get();
    // newBuilder starts from the default client's settings, so anything not set below keeps
    // OkHttp's defaults.
    OkHttpClient origClient = new OkHttpClient();
    final OkHttpClient.Builder client = origClient.newBuilder();

    final File cacheDir = new File(module.application.getCacheDir(), "api_cache");
    // The cache is capped at 20 * 1024 * 1024 = 20,971,520 bytes (20 MiB) under the app cache
    // directory's api_cache folder.
    Cache cache = new Cache(cacheDir, 20 * 1024 * 1024);
    // The interceptor receives the application, the telemetry tracker taken from settingsProvider,
    // and the value 2.
    client.addInterceptor(RetryInterceptor.create(module.application, settings, 2));

    // A connection attempt gives up after 10 seconds; a read may wait up to 45 seconds for data.
    client.connectTimeout(10, TimeUnit.SECONDS);
    client.readTimeout(45, TimeUnit.SECONDS);

    client.cache(cache);
    return Preconditions.checkNotNull(
        client.build(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private OkHttpClientFactory(AppModule2 module,
      Provider<GuideApplication.ComponentSet> applicationProvider,
      Provider<TelemetryTracker> settingsProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<OkHttpClient> create(AppModule2 module,
      Provider<GuideApplication.ComponentSet> applicationProvider,
      Provider<TelemetryTracker> settingsProvider) {
    return new OkHttpClientFactory(module, applicationProvider, settingsProvider);
  }
}
