package com.yahoo.android.yconfig.internal;

/**
 * The values the app ships with; read when neither an experiment nor the fetched config has a key.
 */
public final class ConfigData {

    public ConfigValueReader defaults;

    public Object getValue(final ConfigKey key) {
        return defaults != null ? defaults.getValue(key) : null;
    }
}
