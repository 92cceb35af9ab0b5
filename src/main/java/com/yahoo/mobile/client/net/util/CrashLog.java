/*
 * Filters log messages against a static level and writes them under the tag "YCrashManager". The
 * tag-and-message helpers wrap their arguments in a "[%s] %s" format, and the *Format methods
 * compare logLevel with the Android priority before forwarding to println. println formats with
 * Locale.US, then sends the text to a println(int, String, String) method found by reflection, or
 * to android.util.Log when the lookup or the call fails. Format errors become part of the logged
 * text instead of exceptions.
 */
package com.yahoo.mobile.client.net.util;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.IllegalFormatException;
import java.util.Locale;

public final class CrashLog {
    /**
     * Android priorities rise from DEBUG to ERROR; with INFO here, debug calls are dropped while
     * info, warn and error pass.
     */
    private static int logLevel = Log.INFO;

    /**
     * Passing tag and message as arguments keeps a percent sign inside them from being read as a
     * format.
     */
    public static void debug(String tag, String message) {
        debugFormat("[%s] %s", tag, message);
    }

    public static void info(String tag, String message) {
        infoFormat("[%s] %s", tag, message);
    }

    public static void warn(String tag, String message) {
        warnFormat("[%s] %s", tag, message);
    }

    public static void error(String tag, String message) {
        errorFormat("[%s] %s", tag, message);
    }

    public static void errorWithStack(String tag, String message, Throwable e) {
        // Checked here so the stack trace string is built only when errors will print; errorFormat
        // checks the level again.
        if (logLevel <= Log.ERROR) {
            errorFormat("[%s] %s:\n%s", tag, message, Log.getStackTraceString(e));
        }
    }

    public static void debugFormat(String format, Object... args) {
        if (logLevel <= Log.DEBUG) {
            println(Log.DEBUG, format, args);
        }
    }

    public static void infoFormat(String format, Object... args) {
        if (logLevel <= Log.INFO) {
            println(Log.INFO, format, args);
        }
    }

    public static void warnFormat(String format, Object... args) {
        if (logLevel <= Log.WARN) {
            println(Log.WARN, format, args);
        }
    }

    public static void errorFormat(String format, Object... args) {
        if (logLevel <= Log.ERROR) {
            println(Log.ERROR, format, args);
        }
    }

    /**
     * description is itself a format filled from the format arguments; the result sits between the
     * exception's simple name and its stack trace.
     */
    public static void logException(Throwable error, String description, Object... format) {
        if (logLevel <= Log.ERROR) {
            String suffix = formatMessage(description, format);
            println(Log.ERROR, "%s %s:\n%s",
                    error.getClass().getSimpleName(),
                    suffix,
                    Log.getStackTraceString(error));
        }
    }

    /**
     * Holder class: the reflective lookup runs once, on the first println, and a missing class or
     * method leaves printlnMethod null.
     */
    private static final class PrintlnHolder {
        // Don't access these directly, use println()
        private static final Method printlnMethod = findPrintlnMethod();
        private static Method findPrintlnMethod() {
            Method out = null;
            try {
                out = Class.forName("com.yahoo.mobile.client.share.logging.Log")
                        .getMethod("println", int.class, String.class, String.class);
            } catch (ClassNotFoundException | NoSuchMethodException ignored) {
            }

            return out;
        }
    }

    private static String formatMessage(String format, Object... args) {
        String message;

        try {
            // Locale.US keeps numbers formatted alike on every device; a bad format or mismatched
            // arguments yields a message naming the format, followed by the exception's stack
            // trace.
            message = String.format(Locale.US, format, args);
        } catch (IllegalFormatException formatException) {
            message = "Illegal format: '" + format + "':\n"
                    + Log.getStackTraceString(formatException);
        }

        return message;
    }

    private static void println(int priority, String format, Object... args) {
        final String message = formatMessage(format, args);
        if (PrintlnHolder.printlnMethod != null) {
            try {
                // The null receiver means a static method is expected; returning here skips the
                // android.util.Log fallback.
                PrintlnHolder.printlnMethod.invoke(null, priority, "YCrashManager", message);
                return;
            } catch (IllegalAccessException | InvocationTargetException ignored) {
                // FALL-THROUGH
            }
        }

        // Reached when no method was found or the reflective call threw one of the caught
        // exceptions.
        Log.println(priority, "YCrashManager", message);
    }
}
