package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import rx.Observable;

/**
 * Saves and loads the services/players data from local preference/cache
 */
class ServicesPlayersCacher implements CachedObservable {
    /**
     * Both fields must be assigned before get or save is called.
     */
    SharedPreferences preferences;
    Gson gson;
    private final String cacheKey = ServicesPlayersCacher.class.getName() + "_key";

    @Override
    public void put(Object value) {
        save((GsonServicesPlayers) value);
    }

    @Override
    public void purge() {
    }

    /**
     * Default implementation, see {@link com.yahoo.mobile.client.android.guide_core.CachedObservable}
     * @return Observable of {@link com.yahoo.mobile.client.android.guide_core.GsonServicesPlayers}
     */
    @Override
    public Observable<GsonServicesPlayers> get() {
        final String servicesPlayers = preferences.getString(cacheKey, null);
        // A missing or empty entry, or JSON that parses to null, gives an empty Observable.
        if (servicesPlayers != null && servicesPlayers.length() > 0) {
            final GsonServicesPlayers gsonServicesPlayers = gson.fromJson(servicesPlayers, GsonServicesPlayers.class);
            if (gsonServicesPlayers != null) {
                return Observable.just(gsonServicesPlayers);
            }
        }
        return Observable.empty();
    }

    /**
     * Saves the given {@link com.yahoo.mobile.client.android.guide_core.GsonServicesPlayers} object
     * to local preference.
     * @param data the object to save to local preference
     */
    public void save(final GsonServicesPlayers data) {
        // apply() writes in the background.
        preferences.edit().putString(cacheKey, gson.toJson(data)).apply();
    }
}
