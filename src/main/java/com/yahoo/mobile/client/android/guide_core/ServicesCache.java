/*
 * Persists a single services list as JSON in shared preferences and reads it back as an Observable
 * that emits that list once or completes empty. put and save write the serialized list, and get
 * parses it again. The preferences and gson fields must be assigned before any call.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import rx.Observable;

/**
 * <p>Holds the services list in shared preferences
 */
class ServicesCache implements CachedObservable {

    /**
     * Every save overwrites this same entry, so only the latest list is kept.
     */
    private final String cacheKey = ServicesCache.class.getName() + "_key";

    SharedPreferences preferences;
    Gson gson;

    public final void save(GsonServicesPlayers serviceList) {
        preferences.edit().putString(cacheKey, gson.toJson(serviceList)).apply();
    }

    @Override
    public void put(Object payload) {
        save((GsonServicesPlayers) payload);
    }

    @Override
    public void purge() {

    }

    @Override
    public Observable<GsonServicesPlayers> get() {
        final GsonServicesPlayers gsonServicesPlayers;
        final String json;

        json = preferences.getString(cacheKey, null);

        // A missing key and an empty string both lead to an empty Observable, which lets the
        // coordinator chain switchIfEmpty to its asset fallback.
        if (json != null && json.length() > 0) {
            gsonServicesPlayers = gson.fromJson(json, GsonServicesPlayers.class);

            if (gsonServicesPlayers != null) {
                return Observable.just(gsonServicesPlayers);
            }
        }

        return Observable.empty();
    }

}
