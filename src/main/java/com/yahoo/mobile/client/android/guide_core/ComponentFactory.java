/*
 * Supplies the parts the guide core is built from: a feed cache with a one-hour span, an
 * OkHttp-backed network, a Gson with the profile adapters registered, a serialized Boolean publish
 * subject, and three private SharedPreferences files. Only the constructor keeps state. Every
 * other member is static and takes what it needs as arguments, so callers can use those members
 * without an instance.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

class ComponentFactory {
    final Context context;
    final OkHttpClient client;

    public ComponentFactory(Context context, OkHttpClient client) {
        // Keeps the application context instead of the one passed in, so a long-lived factory does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
        this.client = client;
    }

    static FeedCache createCache(FeedCache.CacheKey key) {
        // TimeUnit.HOURS.toMillis(1) passes 3,600,000 ms to the cache as its second argument.
        return new FeedCache(
                key,
                TimeUnit.HOURS.toMillis(1)
        );
    }

    static Network createNetwork(
            OkHttpClient client,
            Config config,
            Gson gson,
            FeedCache cache,
            ExperimentController experimentController) {
        return new OkHttpNetwork(
                client,
                config,
                gson,
                cache,
                experimentController
        );
    }

    static FeedCache.CacheKey createCacheBuilder() {
        return new FeedCache.CacheKey();
    }

    static SerializedSubject<Boolean, Boolean> createSubject() {
        // Wrapping the PublishSubject in SerializedSubject makes onNext calls from several threads
        // reach subscribers one at a time.
        return new SerializedSubject<Boolean, Boolean>(PublishSubject.<Boolean>create());
    }

    static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    static Gson createGson() {
        // The profile adapters receive a plain Gson that has no GsonProfile adapters registered,
        // not the one being built here.
        Gson jsonGetter = new Gson();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(GsonProfile.class, new GsonProfile.Serializer(jsonGetter));
        gsonBuilder.registerTypeAdapter(GsonProfile.class, new GsonProfile.Deserializer(jsonGetter));
        return gsonBuilder.create();
    }

    static SharedPreferences getSettingsPreferences(Context context) {
        // The three preference getters use distinct file names, so their keys can never collide
        // across files.
        final String GUIDE_CORE_SM = "sm";
        return context.getSharedPreferences(GUIDE_CORE_SM, Context.MODE_PRIVATE);
    }

    static SharedPreferences getCachePreferences(Context context) {
        final String GUIDE_CORE_CACHE = "cache";
        return context.getSharedPreferences(GUIDE_CORE_CACHE, Context.MODE_PRIVATE);
    }

    static SharedPreferences getGuideCorePreferences(Context context) {
        final String GUIDE_CORE_ENABLE_PREFS = "guide_core_enabled";
        return context.getSharedPreferences(GUIDE_CORE_ENABLE_PREFS, Context.MODE_PRIVATE);
    }
}
