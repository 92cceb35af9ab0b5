/*
 * Keeps a map of string ids to play counts as one JSON string in a private preferences file, and
 * reads it back as a ConcurrentHashMap through a Gson type token. Each save replaces the whole
 * stored map, and each read parses a new map.
 */
package com.yahoo.mobile.client.android.guide_core.experiments;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A simple cache to save video tab / playable video UUID's with the times played
 */
public class VideoPlayCountCache {

    /**
     * With this type token, Gson builds a ConcurrentHashMap with Integer values instead of its
     * default map and number types.
     */
    private final Type videoCacheType = new TypeToken<ConcurrentHashMap<String, Integer>>() {
    }.getType();

    private final SharedPreferences sharedPreferences;

    private final Gson gson;

    public VideoPlayCountCache(Context context, Gson gson) {
        sharedPreferences = context.getSharedPreferences("view_count", Context.MODE_PRIVATE);
        this.gson = gson;
    }

    public void saveVideoUuids(Map<String, Integer> videoCache) {
        sharedPreferences.edit().putString("video_counts", gson.toJson(videoCache)).apply();
    }

    public Map<String, Integer> getVideoUuids() {
        // When nothing has been saved yet, the "{}" default parses to an empty map rather than
        // null.
        String json = sharedPreferences.getString("video_counts", "{}");

        Map<String, Integer> result = gson.fromJson(json, videoCacheType);
        return result;
    }
}
