package com.yahoo.platform.mobile.push;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The messaging SDK's log. Callers test {@link #logLevel} (android.util.Log priorities) before
 * building a line; lines are written to logcat and, when the log file is on, appended to
 * push_sdk.log in the app's files directory. In secure mode payload dumps are left out.
 */
public final class PushLogger {
    public static int logLevel = Log.ERROR;
    private static File logFile;
    private static boolean secureMode;

    private PushLogger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static synchronized void enableLogFile(Context context) {
        logFile = new File(context.getFilesDir(), "push_sdk.log");
    }

    public static synchronized void disableLogFile(Context context) {
        logFile = null;
    }

    public static void enableSecureMode(Context context) {
        secureMode = true;
    }

    public static void disableSecureMode(Context context) {
        secureMode = false;
    }

    public static void debug(String tag, String message) {
        println(Log.DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        println(Log.INFO, tag, message);
    }

    public static void warn(String tag, String message) {
        println(Log.WARN, tag, message);
    }

    public static void error(String tag, String message) {
        println(Log.ERROR, tag, message);
    }

    /**
     * Logs a raw payload at debug level, unless secure mode is on.
     */
    public static void dump(String tag, String payload) {
        if (!secureMode) {
            println(Log.DEBUG, tag, payload);
        }
    }

    private static synchronized void println(int priority, String tag, String message) {
        if (priority < logLevel) {
            return;
        }
        Log.println(priority, tag, message);
        if (logFile != null) {
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(tag + ": " + message + "\n");
            } catch (IOException e) {
                Log.w(tag, "cannot write " + logFile, e);
            }
        }
    }
}
