package com.yahoo.android.yconfig.internal;

import android.content.Context;

import com.yahoo.android.yconfig.ConfigReader;
import com.yahoo.android.yconfig.Environment;
import com.yahoo.android.yconfig.internal.fetch.FetchTask;
import com.yahoo.android.yconfig.internal.transport.ConfigTransport;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the experiments: restored from the cached response, replaced by each fetched one (local
 * picks kept). A key that the variant in force of an experiment holds overrides the config.
 */
public final class ConfigStore implements OverrideChecker {

    public final Context context;
    public final ConfigSettings settings;
    public final Environment environment;
    public final List<SdkInfo> sdkInfos;
    public final ConfigEntryIndex index;
    public final ConfigSettings parserOptions;

    public ConfigStore(final Context context, final ConfigSettings settings, final Environment environment,
                       final List<SdkInfo> sdkInfos, final String defaultData, final ConfigEntryIndex index,
                       final ConfigTransport transport) {
        this.context = context;
        this.settings = settings;
        this.environment = environment;
        this.sdkInfos = sdkInfos;
        this.index = index;
        this.parserOptions = settings;
        if (defaultData != null) {
            apply(defaultData);
        }
        transport.addListener(new ConfigTransport.Listener() {
            public void onFetched(final FetchTask task) {
                apply(task.response);
            }
        });
    }

    private void apply(final String response) {
        try {
            final List<ConfigEntry> entries = new ExperimentParser().parse(parserOptions, response, index);
            if (entries != null) {
                synchronized (index) {
                    index.setEntries(entries);
                    index.setVersion(new JSONObject(response).optString("version", index.getVersion()));
                }
            }
        } catch (JSONException e) {
            Log.warnWithThrowable("YCONFIG", "Invalid experiments.", e);
        }
    }

    @Override
    public boolean contains(final ConfigReader reader, final ConfigKey key) {
        return index.getEntry(key) != null;
    }
}
