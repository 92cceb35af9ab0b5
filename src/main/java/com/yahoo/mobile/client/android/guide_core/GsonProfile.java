/*
 * User profile of watchlist shows, watchlist movies and service ids, with Gson adapters for it.
 * The Deserializer reads a JSON object with watchlist and services arrays and sorts each watchlist
 * entry into shows or movies by its type. The Serializer writes the same shape back with full
 * video objects, shows first. getAsServerJson builds a shorter form in which each watchlist entry
 * is only its tmsId. Both watchlists are CopyOnWriteArrayList, so iterating them sees a snapshot
 * while other code adds or removes entries.
 */
package com.yahoo.mobile.client.android.guide_core;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GsonProfile {
    private CopyOnWriteArrayList<GsonBasicVideo> watchlistShows = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<GsonBasicVideo> watchlistMovies = new CopyOnWriteArrayList<>();
    private List<String> services = new ArrayList<>();
    /**
     * True only for a profile made by the no-arg constructor; the populated constructor, and so
     * every deserialized profile, sets it false.
     */
    private boolean newProfile = true;

    public GsonProfile() {
    }

    public GsonProfile(Collection<GsonBasicVideo> shows, Collection<GsonBasicVideo> movies,
                      List<String> services) {
        // Shows and movies are copied into new lists, but services is stored as passed, so the
        // caller's list and the profile's list are the same object.
        watchlistShows = new CopyOnWriteArrayList<>(shows);
        watchlistMovies = new CopyOnWriteArrayList<>(movies);
        this.services = services;
        newProfile = false;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter the profile.
     */
    public List<GsonBasicVideo> getWatchlistShows() {
        return watchlistShows;
    }

    public List<GsonBasicVideo> getWatchlistMovies() {
        return watchlistMovies;
    }

    public List<String> getServices() {
        return services;
    }

    public boolean isNewProfile() { return newProfile; }

    /* package */ static class Deserializer implements JsonDeserializer<GsonProfile> {
        private Gson gson;

        Deserializer(Gson gson) {
            this.gson = gson;
        }

        @Override
        public GsonProfile deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Both "watchlist" and "services" must be present arrays; a missing key makes get
            // return null and the next call throws NullPointerException.
            JsonArray watchlistJson = json.getAsJsonObject().get("watchlist").getAsJsonArray();
            CopyOnWriteArrayList<GsonBasicVideo> watchlistShows = new CopyOnWriteArrayList<>();
            CopyOnWriteArrayList<GsonBasicVideo> watchlistMovies = new CopyOnWriteArrayList<>();
            for(JsonElement video : watchlistJson) {
                GsonBasicVideo gsonBasicVideo = gson.fromJson(video, GsonBasicVideo.class);
                // Entries whose type is exactly "show" go to shows and all others, whatever their
                // type, go to movies; an entry with no type throws NullPointerException here.
                if(gsonBasicVideo.getType().equals("show")) {
                    watchlistShows.add(gsonBasicVideo);
                } else {
                    watchlistMovies.add(gsonBasicVideo);
                }
            }
            JsonArray servicesJson = json.getAsJsonObject().get("services").getAsJsonArray();
            List<String> services = new ArrayList<>();
            for(JsonElement service : servicesJson) {
                services.add(service.getAsString());
            }

            return new GsonProfile(watchlistShows, watchlistMovies, services);
        }
    }

    /* package */ static class Serializer implements JsonSerializer<GsonProfile> {
        private Gson gson;

        public Serializer(Gson gson) {
            this.gson = gson;
        }

        @Override
        public JsonElement serialize(GsonProfile gsonProfile, Type type, JsonSerializationContext context) {
            JsonObject json = new JsonObject();

            json.add("watchlist", getWatchlistJsonFull(gsonProfile, gson));
            json.add("services", getServicesJson(gsonProfile, gson));

            return json;
        }
    }

    /**
     * Writes shows then movies into one array; on reading, the Deserializer sends each video to
     * shows or movies by its type field, not by the list it came from.
     */
    static JsonElement getWatchlistJsonFull(GsonProfile gsonProfile, Gson gson) {
        JsonArray watchlistJson = new JsonArray();
        for(GsonBasicVideo show : gsonProfile.getWatchlistShows()) {
            watchlistJson.add(gson.toJsonTree(show, GsonBasicVideo.class));
        }
        for (GsonBasicVideo movie : gsonProfile.getWatchlistMovies()) {
            watchlistJson.add(gson.toJsonTree(movie, GsonBasicVideo.class));
        }

        return watchlistJson;
    }

    /**
     * Keeps only the tmsId of each entry and drops the title, images and other fields, so this
     * form carries less than getWatchlistJsonFull.
     */
    static JsonElement getWatchlistJsonShort(GsonProfile gsonProfile) {
        JsonArray watchlistJson = new JsonArray();
        for(GsonBasicVideo show : gsonProfile.getWatchlistShows()) {
            watchlistJson.add(new JsonPrimitive(show.getTmsId()));
        }
        for (GsonBasicVideo movie : gsonProfile.getWatchlistMovies()) {
            watchlistJson.add(new JsonPrimitive(movie.getTmsId()));
        }

        return watchlistJson;
    }

    static JsonElement getServicesJson(GsonProfile gsonProfile, Gson gson) {
        JsonArray servicesJson = new JsonArray();
        for(String service : gsonProfile.getServices()) {
            servicesJson.add(gson.toJsonTree(service, String.class));
        }

        return servicesJson;
    }

    /**
     * Same keys as the Serializer's output, but the watchlist holds tmsId strings rather than
     * video objects.
     */
    static JsonObject getAsServerJson(GsonProfile gsonProfile, Gson gson) {
        JsonObject serverJson = new JsonObject();

        serverJson.add("watchlist", getWatchlistJsonShort(gsonProfile));
        serverJson.add("services", getServicesJson(gsonProfile, gson));

        return serverJson;
    }
}
