package com.yahoo.android.yconfig.internal;

/**
 * A key within one config name, e.g. "kill_switch" in the app's config. Written as "name:key".
 */
public final class ConfigKey {

    public final String configName;
    public final String key;

    public ConfigKey(final String configName, final String key) {
        this.configName = configName;
        this.key = key;
    }

    public static ConfigKey fromString(final String text) {
        final int separator = text.indexOf(':');
        return new ConfigKey(text.substring(0, separator), text.substring(separator + 1));
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof ConfigKey)) {
            return false;
        }
        final ConfigKey that = (ConfigKey) other;
        return configName.equals(that.configName) && key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return 31 * configName.hashCode() + key.hashCode();
    }

    @Override
    public String toString() {
        return configName + ":" + key;
    }
}
