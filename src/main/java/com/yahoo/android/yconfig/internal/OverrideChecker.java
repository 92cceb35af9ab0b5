package com.yahoo.android.yconfig.internal;

import com.yahoo.android.yconfig.ConfigReader;

/**
 * Tells a reader whether a key has a value that overrides the fetched config.
 */
public interface OverrideChecker {

    boolean contains(ConfigReader reader, ConfigKey key);
}
