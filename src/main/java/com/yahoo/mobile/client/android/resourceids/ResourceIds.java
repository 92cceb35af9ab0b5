/*
 * Holds integer resource ids as constants, grouped in two nested holder classes for feature flags
 * and debug settings; no code runs here.
 */
package com.yahoo.mobile.client.android.resourceids;

public final class ResourceIds {

    @SuppressWarnings("all")
    public static final class FeatureFlags {

        public static final int ENABLE_CIPHER = 2131492866;


        public static final int FILE_LOGGING_ENABLED = 2131492871;
    }


    @SuppressWarnings("all")
    public static final class DebugConfig {

        public static final int DEBUG_LEVEL = 2131558401;


        public static final int LOG_FILE_MAX_SIZE = 2131558402;
    }
}
