/*
 * Holds the per-app settings that steer config fetching: a "yconfig_meta" preferences file, the
 * installed app's version code, the debug and enabled switches, the refresh interval, and
 * whitelist and blacklist key sets. It also owns at most one pending retry timer. scheduleRetry
 * replaces any earlier timer, and cancelRetry drops it, both under retryLock. The list getters
 * copy the raw strings into new ConfigKey sets while holding each set's own monitor.
 */
package com.yahoo.android.yconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.yahoo.mobile.client.share.logging.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ConfigSettings {

    public final SharedPreferences prefs;
    public int versionCode = 0;
    public boolean debug;
    boolean enabled = true;
    /**
     * Milliseconds between fetches, one hour by default; setRefreshIntervalMs clamps later values
     * to between 300000 and 3600000.
     */
    public long fetchInterval = 3600000L;
    /**
     * Raw key strings; getWhitelist and getBlacklist lock the set itself while reading, so writers
     * need to lock the same object.
     */
    Set<String> whitelist = new HashSet<String>();
    Set<String> blacklist = new HashSet<String>();
    private final Context context;
    private Timer retryTimer;
    private Object retryLock = new Object();

    public ConfigSettings(final Context contextIn) {
        context = contextIn;
        // MODE_MULTI_PROCESS exists from API 11 on, so older platforms fall back to MODE_PRIVATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            prefs = context.getSharedPreferences("yconfig_meta", Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences("yconfig_meta", Context.MODE_PRIVATE);
        }
        try {
            // If the package lookup fails, the exception is logged and versionCode keeps its 0
            // default.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.errorWithThrowable("YCONFIG", ex.getMessage(), ex);
        }
    }

    public final int getAppVersion() {
        int version = 0;

        if (prefs != null) {
            // Returns 0 when "appVersion" was never stored.
            version = prefs.getInt("appVersion", 0);
        }

        return version;
    }

    public final synchronized void scheduleRetry(final TimerTask task, final long delay) {
        synchronized (retryLock) {
            if (debug) {
                Log.debug("YCONFIG", "Record retry after " + delay + " msecs.");
            }
            // A cancelled Timer cannot schedule again, so each call builds a fresh timer, and only
            // the latest task stays pending.
            if (retryTimer != null) {
                retryTimer.cancel();
            }
            retryTimer = new Timer("retry-scheduler");
            retryTimer.schedule(task, delay);
        }
    }

    public final void cancelRetry() {
        synchronized (retryLock) {
            if (retryTimer != null) {
                if (debug) {
                    Log.debug("YCONFIG", "Clear retry.");
                }
                retryTimer.cancel();
                retryTimer.purge();
                // Cleared so the next scheduleRetry or cancelRetry sees no live timer.
                retryTimer = null;
            }
        }
    }

    public final Set<ConfigKey> getWhitelist() {
        // A new set on each call, so changes by the caller never reach the stored strings.
        Set<ConfigKey> set = new HashSet<ConfigKey>();
        synchronized (whitelist) {
            for (String key : whitelist) {
                set.add(ConfigKey.fromString(key));
            }
        }
        return set;
    }

    public final Set<ConfigKey> getBlacklist() {
        Set<ConfigKey> set = new HashSet<ConfigKey>();
        synchronized (blacklist) {
            for (String key : blacklist) {
                set.add(ConfigKey.fromString(key));
            }
        }
        return set;
    }

}
