package com.yahoo.android.yconfig.internal;

import com.yahoo.android.yconfig.internal.data.IOUtils;
import com.yahoo.android.yconfig.internal.fetch.FetchTask;
import com.yahoo.android.yconfig.internal.transport.ConfigTransport;
import com.yahoo.mobile.client.share.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feeds the plain config: the cached response becomes the current config, and each fetched one
 * becomes the latest config and is cached for the next session.
 */
public final class ConfigLoader {

    public final JsonConfigSource jsonSource;

    public ConfigLoader(final ConfigTransport transport, final String defaultData, final JsonConfigSource jsonSource) {
        this.jsonSource = jsonSource;
        if (defaultData != null) {
            try {
                jsonSource.setCurrentConfig(new JSONObject(defaultData).optJSONObject("config"));
            } catch (JSONException e) {
                Log.warnWithThrowable("YCONFIG", "Invalid cached config.", e);
            }
        }
        transport.addListener(new ConfigTransport.Listener() {
            public void onFetched(final FetchTask task) {
                final JSONObject json = task.getJson();
                jsonSource.setLatestConfig(json.optJSONObject("config"));
                IOUtils.writeToCache(json);
            }
        });
    }
}
