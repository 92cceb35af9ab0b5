/*
 * Resolves configuration values for one config name through layers tried in a fixed order: the
 * config store's entry when the store contains the key and yields a non-null value, then the JSON
 * config chosen by loadMode, then the default data, and finally the caller's default. Each typed
 * getter repeats this cascade and converts the found value with its own coercion helper. JSON
 * errors, including a missing key, are logged and fall through to the default data. In
 * wait-for-ready mode, reading a store entry blocks until the manager reports ready.
 */
package com.yahoo.android.yconfig;

import android.content.Context;

import com.yahoo.android.yconfig.internal.ConfigData;
import com.yahoo.android.yconfig.internal.ConfigEntry;
import com.yahoo.android.yconfig.internal.ConfigEntryIndex;
import com.yahoo.android.yconfig.internal.ConfigKey;
import com.yahoo.android.yconfig.internal.ConfigLoader;
import com.yahoo.android.yconfig.internal.ConfigStore;
import com.yahoo.android.yconfig.internal.ConfigValueReader;
import com.yahoo.android.yconfig.internal.ExperimentParser;
import com.yahoo.android.yconfig.internal.JsonConfigSource;
import com.yahoo.android.yconfig.internal.OverrideChecker;
import com.yahoo.mobile.client.share.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigReader {
    /**
     * Only used to reach the manager instance while waiting for readiness.
     */
    private Context context;
    /**
     * Monitor that readValue waits on in wait-for-ready mode; when it is null no waiting happens.
     */
    private Object waitLock;

    /* defines when to return the value */
    public int loadMode;

    private final String configName;
    /**
     * Holds the ConfigStore passed in; its contains check gates the first layer of every getter.
     */
    private final OverrideChecker overrideStore;
    private final ConfigData defaultStore;

    /**
     * Index taken from the same store at construction; readValue looks up the entry and its value
     * reader here.
     */
    private ConfigEntryIndex entryLookup;
    /**
     * Source of the current and latest JSON configs; when null the JSON layer is skipped.
     */
    private JsonConfigSource jsonSource;

    public ConfigReader(final Context context, final String configName, final ConfigData defaultStore,
                        final ConfigStore configStore, final ConfigLoader configLoader,
                        final int loadMode, final Object waitLock) {
        this.context = context;
        this.configName = configName;
        this.overrideStore = configStore;
        this.defaultStore = defaultStore;
        this.entryLookup = configStore.index;
        this.jsonSource = configLoader.jsonSource;
        // A load mode of 0 counts as unset and becomes PRIMARY_ONLY; any other value, including
        // ones LoadMode does not define, is kept as given.
        if (loadMode == 0) {
            this.loadMode = LoadMode.PRIMARY_ONLY;
        } else {
            this.loadMode = loadMode;
        }
        this.waitLock = waitLock;
    }

    /**
     * Reads a value from the entry store, then from the JSON config, then from the defaults.
     */
    public final String getString(final String name, final String defaultValue) {
        Object valFromConfig;
        // The key pairs this reader's config name with the requested name, so the same name under
        // another config is a different key.
        final ConfigKey configKey = new ConfigKey(configName, name);

        // Because the read happens inside the condition, a store that contains the key but yields
        // null still falls through to the JSON layer.
        if (overrideStore.contains(this, configKey) && (valFromConfig = readValue(configKey)) != null) {
            return valFromConfig.toString();
        }

        JSONObject appJson = null;
        try {
            // selectJson returns null for WAIT_FOR_READY and for undefined modes, so those modes
            // never read the JSON config.
            if (jsonSource != null && (appJson = selectJson(jsonSource, loadMode)) != null) {
                JSONObject configJson = appJson.optJSONObject(configName);
                // JSONObject.get throws JSONException when the name has no mapping, so a missing
                // key reaches the catch below and the search continues with the default data.
                if (configJson != null && (valFromConfig = configJson.get(name)) != null) {
                    return valFromConfig.toString();
                }
            }
        } catch (JSONException e) {
            Log.warnObjects("YCONFIG", "JSON Exception : ", e.getMessage());
        }

        // Default data is keyed by the same ConfigKey and is consulted only when both earlier
        // layers produced nothing.
        if (defaultStore != null && (valFromConfig = defaultStore.getValue(configKey)) != null) {
            return valFromConfig.toString();
        }

        return defaultValue;
    }

    public final boolean getBoolean(final String name, final boolean defaultValue) {
        Object valFromConfig;
        final ConfigKey configKey = new ConfigKey(configName, name);

        if (overrideStore.contains(this, configKey) && (valFromConfig = readValue(configKey)) != null) {
            // Boolean.parseBoolean yields true only for the text true in any letter case, so a
            // stored yes or 1 reads as false, not as defaultValue.
            return valFromConfig instanceof Boolean ? (Boolean)valFromConfig :
                    Boolean.parseBoolean(valFromConfig.toString());
        }

        JSONObject appJson = null;
        try {
            if (jsonSource != null && (appJson = selectJson(jsonSource, loadMode)) != null) {
                JSONObject configJson = appJson.optJSONObject(configName);
                if (configJson != null && (valFromConfig = configJson.get(name)) != null) {
                    return valFromConfig instanceof Boolean ? (Boolean)valFromConfig :
                            Boolean.parseBoolean(valFromConfig.toString());
                }
            }
        } catch (JSONException e) {
            Log.warnObjects("YCONFIG", "JSON Exception : ", e.getMessage());
        }

        if (defaultStore != null && (valFromConfig = defaultStore.getValue(configKey)) != null) {
            return valFromConfig instanceof Boolean ? (Boolean)valFromConfig :
                    Boolean.parseBoolean(valFromConfig.toString());
        }

        return defaultValue;
    }

    public final int getInt(final String name, final int defaultValue) throws NumberFormatException {
        Object valFromConfig;
        final ConfigKey configKey = new ConfigKey(configName, name);

        if (overrideStore.contains(this, configKey) && (valFromConfig = readValue(configKey)) != null) {
            // A value that does not parse as an int gives defaultValue here and still ends the
            // search, so later layers are not tried; for example the string 3.5 returns
            // defaultValue even if the default data holds a valid number.
            return coerceInt(valFromConfig, defaultValue);
        }

        JSONObject appJson = null;
        try {
            if (jsonSource != null && (appJson = selectJson(jsonSource, loadMode)) != null) {
                JSONObject configJson = appJson.optJSONObject(configName);
                if (configJson != null && (valFromConfig = configJson.get(name)) != null) {
                    return coerceInt(valFromConfig, defaultValue);
                }
            }
        } catch (JSONException e) {
            Log.warnObjects("YCONFIG", "JSON Exception : ", e.getMessage());
        }

        if (defaultStore != null && (valFromConfig = defaultStore.getValue(configKey)) != null) {
            return coerceInt(valFromConfig, defaultValue);
        }

        return defaultValue;
    }

    public final float getFloat(final String name, final float defaultValue) throws NumberFormatException {
        Object valFromConfig;
        final ConfigKey configKey = new ConfigKey(configName, name);

        if (overrideStore.contains(this, configKey) && (valFromConfig = readValue(configKey)) != null) {
            // An Integer or Double is not a Float, so it is converted through its text: Integer 2
            // becomes 2.0f and Double 2.5 becomes 2.5f.
            return coerceFloat(valFromConfig, defaultValue);
        }

        JSONObject appJson = null;
        try {
            if (jsonSource != null && (appJson = selectJson(jsonSource, loadMode)) != null) {
                JSONObject configJson = appJson.optJSONObject(configName);
                if (configJson != null && (valFromConfig = configJson.get(name)) != null) {
                    return coerceFloat(valFromConfig, defaultValue);
                }
            }
        } catch (JSONException e) {
            Log.warnObjects("YCONFIG", "JSON Exception : ", e.getMessage());
        }

        if (defaultStore != null && (valFromConfig = defaultStore.getValue(configKey)) != null) {
            return coerceFloat(valFromConfig, defaultValue);
        }

        return defaultValue;
    }

    public final long getLong(final String name, final long defaultValue) {
        Object valFromConfig;
        final ConfigKey configKey = new ConfigKey(configName, name);

        if (overrideStore.contains(this, configKey) && (valFromConfig = readValue(configKey)) != null) {
            // An Integer from JSON is not a Long and takes the parse path: Integer 7 gives the
            // text 7 and parses to 7L.
            return coerceLong(valFromConfig, defaultValue);
        }

        JSONObject appJson = null;
        try {
            if (jsonSource != null && (appJson = selectJson(jsonSource, loadMode)) != null) {
                JSONObject configJson = appJson.optJSONObject(configName);
                if (configJson != null && (valFromConfig = configJson.get(name)) != null) {
                    return coerceLong(valFromConfig, defaultValue);
                }
            }
        } catch (JSONException e) {
            Log.warnObjects("YCONFIG", "JSON Exception : ", e.getMessage());
        }

        if (defaultStore != null && (valFromConfig = defaultStore.getValue(configKey)) != null) {
            return coerceLong(valFromConfig, defaultValue);
        }

        return defaultValue;
    }

    public final JSONObject getJSONObject(final String name) {
        Object valFromConfig;
        final ConfigKey configKey = new ConfigKey(configName, name);

        if (overrideStore.contains(this, configKey) && (valFromConfig = readValue(configKey)) != null) {
            Object jsonFromConfig = null;
            // If ExperimentParser.toJson throws or returns null, this layer yields nothing and the
            // search goes on to the JSON config.
            try {
                jsonFromConfig = ExperimentParser.toJson(valFromConfig);
            } catch (JSONException e) {
                jsonFromConfig = null;
            }
            if (jsonFromConfig != null) {
                try {
                    // A converted value that is not a JSONObject, such as an array, ends the
                    // search with null instead of trying later layers.
                    return (JSONObject)jsonFromConfig;
                } catch (ClassCastException e) {
                    return null;
                }
            }
        }

        JSONObject appJson = null;
        try {
            if (jsonSource != null && (appJson = selectJson(jsonSource, loadMode)) != null) {
                JSONObject configJson = appJson.optJSONObject(configName);
                if (configJson != null && (valFromConfig = configJson.get(name)) != null) {
                    try {
                        return (JSONObject)valFromConfig;
                    } catch (ClassCastException e) {
                        return null;
                    }
                }
            }
        } catch (JSONException e) {
            Log.warnObjects("YCONFIG", "JSON Exception : ", e.getMessage());
        }

        if (defaultStore != null && (valFromConfig = defaultStore.getValue(configKey)) != null) {
            try {
                return (JSONObject)valFromConfig;
            } catch (ClassCastException e) {
                return null;
            }
        }

        // Unlike the other getters there is no caller default; null means no layer produced a
        // value.
        return null;
    }

    /**
     * Fetches a value from the store's entry index after any required wait; returns null when the
     * key has no entry or the entry has no value reader.
     */
    private Object readValue(final ConfigKey configKey) {
        Object valFromConfig = null;

        // Block and wait until the manager is ready
        if (loadMode == LoadMode.WAIT_FOR_READY && waitLock != null) {
            // The outer check avoids taking the lock once the manager is ready; the inner check
            // re-tests readiness under the lock after each wake-up.
            while (!YConfigManager.getInstance(context).isReady()) {
                synchronized (waitLock) {
                    while (!YConfigManager.getInstance(context).isReady()) {
                        try {
                            // The two-second timeout makes the loop poll isReady again even if no
                            // notify arrives on the lock.
                            waitLock.wait(2000);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop keeps waiting until the
                            // manager is ready.
                            Log.errorWithThrowable("YCONFIG", "Interrupted Exception!", e);
                        }
                    }
                }
            }
        }

        final ConfigEntry configEntry = entryLookup.getEntry(configKey);
        if (configEntry != null) {
            final ConfigValueReader valueReader = configEntry.getValueReader();
            if (valueReader != null) {
                valFromConfig = valueReader.getValue(configKey);
            }
        }

        return valFromConfig;
    }

    /**
     * Parses through the value's text unless it is already a Long; for example 12 gives 12L, while
     * 12.0 or text that is not a number gives defaultValue.
     */
    private static long coerceLong(final Object valFromConfig, final long defaultValue) {
        long returnValue = defaultValue;
        try {
            returnValue = (valFromConfig instanceof Long) ?
                    (Long)valFromConfig : Long.parseLong(valFromConfig.toString());
        } catch (NumberFormatException e) {
            returnValue = defaultValue;
        }
        return returnValue;
    }

    private static float coerceFloat(final Object valFromConfig, final float defaultValue) {
        float returnValue = defaultValue;
        try {
            returnValue = (valFromConfig instanceof Float) ?
                    (Float)valFromConfig : Float.parseFloat(valFromConfig.toString());
        } catch (NumberFormatException e) {
            returnValue = defaultValue;
        }
        return returnValue;
    }

    /**
     * A number too large for int, such as a Long holding 3000000000, fails parseInt and gives
     * defaultValue.
     */
    private static int coerceInt(final Object valFromConfig, final int defaultValue) {
        int returnValue = defaultValue;
        try {
            returnValue = (valFromConfig instanceof Integer) ?
                    (Integer) valFromConfig : Integer.parseInt(valFromConfig.toString());
        } catch (NumberFormatException e) {
            returnValue = defaultValue;
        }
        return returnValue;
    }

    /**
     * PRIMARY_THEN_FALLBACK prefers the latest config and uses the current one only when latest is
     * null; every mode other than the two JSON modes gets null.
     */
    private static JSONObject selectJson(final JsonConfigSource jsonConfigSource, final int loadMode) {
        JSONObject rootJson = null;

        if (loadMode == LoadMode.PRIMARY_ONLY) {
            rootJson = jsonConfigSource.getCurrentConfig();
        } else if (loadMode == LoadMode.PRIMARY_THEN_FALLBACK) {
            rootJson = jsonConfigSource.getLatestConfig();
            if (rootJson == null) {
                rootJson = jsonConfigSource.getCurrentConfig();
            }
        }

        return rootJson;
    }

    /**
     * Plain int constants rather than an enum, so loadMode can hold any int; only these three
     * values change behaviour.
     */
    public static final class LoadMode {
        /* read only the current JSON config */
        public static final int PRIMARY_ONLY = 1;
        /* read the latest JSON config, falling back to the current one if it is not available */
        public static final int PRIMARY_THEN_FALLBACK = 2;
        /* wait until the manager is ready before reading; no JSON config is read */
        public static final int WAIT_FOR_READY = 3;

        private static final int[] ALL_MODES = {PRIMARY_ONLY, PRIMARY_THEN_FALLBACK, WAIT_FOR_READY};

        /**
         * Protected constructor, so the class is not instantiated directly from outside its
         * package or subclasses.
         */
        protected LoadMode() {
        }
    }
}
