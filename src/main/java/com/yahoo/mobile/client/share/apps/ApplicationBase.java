package com.yahoo.mobile.client.share.apps;

import android.app.Application;

import com.yahoo.mobile.client.ApplicationConfig;

/**
 * Base class of the app's Application: gives the build settings of {@link ApplicationConfig} by name.
 */
public class ApplicationBase extends Application {

    /** The build setting stored under the key, or null when there is none. */
    public static Object getConfigValue(String key) {
        return ApplicationConfig.settings.get(key);
    }
}
