package com.yahoo.android.yconfig;

import android.content.Context;

import com.yahoo.android.yconfig.internal.YConfigImpl;

/**
 * This class is the public entry point to the YConfig SDK.
 */
public abstract class YConfigManager {
    /**
     * Gets a reference to the shared instance of the YConfig internal implementation class.
     * @param context The Android context.
     */
    public static YConfigManager getInstance(Context context) {
        // ConfigReader calls this repeatedly while waiting for isReady in WAIT_FOR_READY mode.
        return YConfigImpl.getOrCreate(context);
    }

    /**
     * Gets a reader for the given config name and load mode.
     * For more on LoadMode, see ConfigReader.LoadMode.
     * @param configName the name of the config to read from.
     * @param loadMode the LoadMode.
     */
    public abstract ConfigReader getReaderFor(String configName, int loadMode);

    /**
     * Gets the default reader.
     */
    public abstract ConfigReader getDefaultReader();

    /**
     * Sets the listener for config callbacks.
     * @param listener the callback receiver.
     */
    public abstract void setListener(ConfigListener listener);

    /**
     * Resets YConfig.
     */
    public abstract void reset();

    /**
     * Gets the ConfigReader for the given configId.
     *
     * @param configId - Number ID of the Config
     * @see #getDefaultReader()
     */
    public abstract ConfigReader getReader(final int configId);

    /**
     * Starts fetching the config.
     */
    public abstract void fetch();

    /**
     * Sets the interval between refresh requests, in milliseconds.
     */
    public abstract void setRefreshIntervalMs(long intervalMs);

    /**
     * Adds the given name-value pair as an attribute.
     */
    public abstract YConfigManager putAttribute(String name, String value);

    /**
     * Tells whether the config is ready to be read.
     */
    public abstract boolean isReady();
}
