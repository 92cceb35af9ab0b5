package com.yahoo.android.yconfig.internal;

import org.json.JSONObject;

/**
 * The plain config, {configName: {key: value}}: the one this session started with (from the
 * cache) and the latest one fetched.
 */
public final class JsonConfigSource {

    private volatile JSONObject currentConfig;
    private volatile JSONObject latestConfig;

    public JSONObject getCurrentConfig() {
        return currentConfig;
    }

    public JSONObject getLatestConfig() {
        return latestConfig;
    }

    void setCurrentConfig(final JSONObject config) {
        currentConfig = config;
    }

    void setLatestConfig(final JSONObject config) {
        latestConfig = config;
    }
}
