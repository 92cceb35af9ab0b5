/*
 * Keeps experiment state. The first part is a duplicate-free list of flags, joined into a
 * comma-separated header. The second is a map from a root key to lists of clip ids. The map is
 * loaded from the "gson" preferences file at construction and rewritten there as JSON on every
 * updateMovieClip. setVideoClips and clearVideoClips change only the in-memory map.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class ExperimentController {

    private final Gson gson;

    private ArrayList<String> headerFlags = new ArrayList<>();

    private Map<String, List<String>> videoClipsMap;

    private final SharedPreferences prefs;

    public ExperimentController(Context context, Gson gson) {
        this.gson = gson;
        Type typeMap = new TypeToken<Map<String, ArrayList<String>>>() {
        }.getType();
        prefs = context.getSharedPreferences("gson", Context.MODE_PRIVATE);
        // With nothing saved, the "{}" default gives an empty map on first run.
        String savedStuff = prefs.getString("vids", "{}");
        videoClipsMap = gson.fromJson(savedStuff, typeMap);
    }

    public void addFlag(String flag) {
        // Keeps insertion order without duplicates, so adding A, B, A gives the header "A,B".
        if (!headerFlags.contains(flag)) {
            headerFlags.add(flag);
        }
    }

    public String getExperimentHeader() {
        return StringUtils.join(headerFlags, ",");
    }

    public void setVideoClips(JSONObject clips) {
        Type typeMap = new TypeToken<Map<String, ArrayList<String>>>() {
        }.getType();
        // In non-debug builds any non-null clips replace the map. In a debug build they apply only
        // while the map is empty, so clips edited through updateMovieClip are kept.
        if (clips != null && (videoClipsMap.isEmpty() || !isDebugBuild())) {
            videoClipsMap = gson.fromJson(clips.toString(), typeMap);
        }
    }

    private boolean isDebugBuild() {
        return "debug".equalsIgnoreCase(BuildConfig.BUILD_TYPE);
    }

    public void clearVideoClips() {
        // The saved JSON is left untouched until the next updateMovieClip writes the map again.
        videoClipsMap.clear();
    }

    public void updateMovieClip(String root, String id, boolean add) {
        if (!videoClipsMap.containsKey(root)) {
            videoClipsMap.put(root, new ArrayList<String>());
        }
        List<String> strings = videoClipsMap.get(root);
        if (add) {
            // Adding an id twice stores it twice. remove drops only its first occurrence.
            strings.add(id);
        } else {
            strings.remove(id);
        }
        // Each update saves the whole map with apply(), which writes asynchronously.
        prefs.edit().putString("vids", getVideoMap()).apply();
    }


    public String getVideoMap() {
        return gson.toJson(videoClipsMap);
    }

    /**
     * Returns the live map, so changes by the caller alter this controller's state directly.
     */
    public Map<String, List<String>> getVideoClipsMap() {
        return videoClipsMap;
    }
}
