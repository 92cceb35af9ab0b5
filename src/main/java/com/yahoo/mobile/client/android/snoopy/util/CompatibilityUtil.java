package com.yahoo.mobile.client.android.snoopy.util;

import android.os.Build;

/**
 * Platform feature checks.
 */
public final class CompatibilityUtil {

    private CompatibilityUtil() {
    }

    public static boolean supportsActivityLifecycleCallbacks() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean supportsMultiProcessPrefs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
