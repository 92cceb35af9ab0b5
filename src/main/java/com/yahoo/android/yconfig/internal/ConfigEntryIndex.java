package com.yahoo.android.yconfig.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The experiments known to this app, by name, and the version of the set the server sent.
 */
public final class ConfigEntryIndex {

    private volatile Map<String, ConfigEntry> entries = Collections.emptyMap();
    private volatile String version = "0";

    public Map<String, ConfigEntry> getEntries() {
        return entries;
    }

    public void setEntries(final List<ConfigEntry> list) {
        final Map<String, ConfigEntry> map = new LinkedHashMap<String, ConfigEntry>();
        for (final ConfigEntry entry : list) {
            map.put(entry.name, entry);
        }
        entries = map;
    }

    public String getVersion() {
        return version;
    }

    void setVersion(final String version) {
        this.version = version;
    }

    /**
     * The first experiment whose variant in force holds the key, or null.
     */
    public ConfigEntry getEntry(final ConfigKey key) {
        for (final ConfigEntry entry : entries.values()) {
            final ConfigValueReader values = entry.getValueReader();
            if (values != null && values.contains(key)) {
                return entry;
            }
        }
        return null;
    }
}
