package com.yahoo.android.yconfig.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * One named set of values, e.g. a variant of an experiment: {configName: {key: value}}.
 */
public final class ConfigValueReader {

    public final String name;
    private final Map<ConfigKey, Object> values = new HashMap<ConfigKey, Object>();

    public ConfigValueReader(final String name) {
        this.name = name;
    }

    /**
     * Adds every value of the given {configName: {key: value}} object; a null object adds none.
     */
    void putAll(final JSONObject configs) {
        if (configs == null) {
            return;
        }
        final Iterator<String> configNames = configs.keys();
        while (configNames.hasNext()) {
            final String configName = configNames.next();
            final JSONObject config = configs.optJSONObject(configName);
            if (config != null) {
                final Iterator<String> keys = config.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    values.put(new ConfigKey(configName, key), config.opt(key));
                }
            }
        }
    }

    boolean contains(final ConfigKey key) {
        return values.containsKey(key);
    }

    public Object getValue(final ConfigKey key) {
        return values.get(key);
    }
}
