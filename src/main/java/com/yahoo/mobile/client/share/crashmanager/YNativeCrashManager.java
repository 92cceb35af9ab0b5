/*
 * Loads the native libraries and calls native_setUpBreakpad at most once per process, keeping the
 * outcome in a static status. Later init calls return that cached result without retrying.
 * YCrashManager calls init only when the frozen config enables native reporting, passing the
 * breadcrumb and session buffers and the report directory path.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;

import com.yahoo.mobile.client.net.util.CrashLog;

import java.nio.Buffer;

/**
 * Static class for wrapping native calls on the Java/Android side.
 */
class YNativeCrashManager {

    private static final class NativeStatus {
        public static final int NOT_LOADED = 1;
        public static final int DISABLED   = 2;
        public static final int ENABLED    = 3;

        protected NativeStatus() {
        }
    }

    private static final String[] DEFAULT_NATIVE_LIBRARIES = new String[]{
            "yahoo_crashmanager"
    };

    private static String[] sNativeLibraries = DEFAULT_NATIVE_LIBRARIES;
    private static int sNativeStatus = NativeStatus.NOT_LOADED;

    protected static synchronized boolean init(final Application app, YCrashManagerConfig.FrozenConfig config, Buffer breadcrumb, Buffer session) {
        // Only the NOT_LOADED state tries loading; both a load failure and a false setup result
        // move to DISABLED for good.
        if (sNativeStatus == NativeStatus.NOT_LOADED) {
            // Attempt to load native libraries
            boolean nativeLoaded;
            try {
                for (final String library : sNativeLibraries) {
                    System.loadLibrary(library);
                }
                nativeLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                CrashLog.logException(e, "in YNativeCrashManager.init while loading native library");
                nativeLoaded = false;
            }

            // Attempt to setup breakpad
            if (nativeLoaded && native_setUpBreakpad(config.reportDir.getAbsolutePath(), breadcrumb, session)) {
                sNativeStatus = NativeStatus.ENABLED;
            } else {
                sNativeStatus = NativeStatus.DISABLED;
            }
        }

        // Return true if native crash reporting is enabled
        return (sNativeStatus == NativeStatus.ENABLED);
    }

    public static boolean isNativeEnabled() {
        return (sNativeStatus == NativeStatus.ENABLED);
    }

    /**
     * Does nothing unless init reached ENABLED.
     */
    public static void induceNativeCrashForTesting() {
        if (isNativeEnabled()) {
            native_induceCrash();
        }
    }

    static private native boolean native_setUpBreakpad(String path, Buffer breadcrumb, Buffer session);

    static private native void native_induceCrash();
}
