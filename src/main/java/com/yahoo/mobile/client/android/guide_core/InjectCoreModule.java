/*
 * Supplies the core dependencies: the HTTP client and application context it was given, a
 * FeedCacher with a one-hour TTL, the network layer, a Gson instance, the package manager and
 * three separate SharedPreferences files. Most providers construct new objects on each call. The
 * others return the held context and client, or objects obtained from a context.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/* package */ class InjectCoreModule {

    private final Context context;
    private final OkHttpClient httpClient;

    public InjectCoreModule(Context context, OkHttpClient httpClient) {
        // Holding the application context rather than the passed one avoids keeping a
        // shorter-lived context alive.
        this.context = context.getApplicationContext();
        this.httpClient = httpClient;
    }

    Context getContext() {
        return context;
    }

    OkHttpClient getHttpClient() {
        return httpClient;
    }

    FeedCacher provideFeedCacher(FeedCacher.SystemClockWrapper clock) {
        // One hour, or 3,600,000 ms, is the freshness window for cached feeds.
        return new FeedCacher(clock, TimeUnit.HOURS.toMillis(1));
    }

    Config provideConfig() {
        return new Config() {
            @Override
            public String getEndpoint() {
                return "https://vguide.mobile.yahoo.com/v1/";
            }
        };
    }

    Network provideNetwork(OkHttpClient okHttpClient, Config config, ServicesManager servicesManager, Gson gson, FeedCacher feedCacher) {
        return new GuideNetwork(okHttpClient, config, servicesManager, gson, feedCacher);
    }

    FeedCacher.SystemClockWrapper provideClockWrapper() {
        return new FeedCacher.SystemClockWrapper();
    }

    SerializedSubject<Boolean, Boolean> provideInstallSubject() {
        // Wrapping the PublishSubject serializes emissions that arrive from several threads.
        return new SerializedSubject<>(PublishSubject.<Boolean>create());
    }

    PackageManager providePackageManager(Context context) {
        return context.getPackageManager();
    }

    Gson provideGson() {
        return new Gson();
    }

    SharedPreferences provideServicePrefs(Context context) {
        // Mode 0 keeps the file private to the app, and distinct file names keep each store's keys
        // apart.
        return context.getSharedPreferences("sm", 0);
    }

    SharedPreferences provideCachePrefs(Context context) {
        return context.getSharedPreferences("cache", 0);
    }

    SharedPreferences provideCoreEnabledPrefs(Context context) {
        return context.getSharedPreferences("guide_core_enabled", 0);
    }
}
