package com.yahoo.mobile.client.android.yvideosdk.videoads.util;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode;

/**
 * Central logger. Messages are filtered by targeting mode and level and
 * formatted; nothing is written to any output.
 */
public final class Logger {

    /**
     * Android log constants rise from VERBOSE to ERROR. With INFO as the floor, any call whose
     * level is VERBOSE or DEBUG fails isLoggable.
     */
    private static int logLevel = android.util.Log.INFO; // default

    /**
     * Info log message.
     * @param message - string message to print
     */
    public static void info(final String message, final TargetingMode mode) {
        // First gate: the call's mode must not rank after the current default in enum declaration
        // order, since compareTo follows that order. mode must not be null. Second gate: the level
        // must pass isLoggable.
        if (mode.compareTo(TargetingMode.getDefault()) <= 0) {
            if (isLoggable(android.util.Log.DEBUG)) {
                // The thread name is added only when the default mode is YAHOO_SENSITIVE.
                if (TargetingMode.getDefault() == TargetingMode.YAHOO_SENSITIVE) {
                    final String threadName = getThreadName();
                    formatMessage(message, threadName);

                } else {
                    formatMessage(message, null);

                }

            }
        }
    }

    /**
     * Warn log message.
     * @param message - string message to print
     */
    public static void warn(final String message, final TargetingMode mode) {
        if (mode.compareTo(TargetingMode.getDefault()) <= 0) {
            if (isLoggable(android.util.Log.WARN)) {
                if (TargetingMode.getDefault() == TargetingMode.YAHOO_SENSITIVE) {
                    final String threadName = getThreadName();
                    formatMessage(message, threadName);
                } else {
                    formatMessage(message, null);
                }
            }

        }
    }

    /**
     * Warn exception log message.
     * @param message - string message to print
     * @param mode - defines if sensitive or not.
     * @param e - exception to print
     */
    public static void warnWithException(final String message
            , final TargetingMode mode, final Exception e) {
        if (mode.compareTo(TargetingMode.getDefault()) <= 0) {
            if (isLoggable(android.util.Log.WARN)) {
                if (TargetingMode.getDefault()
                        == TargetingMode.YAHOO_SENSITIVE) {
                    final String threadName = getThreadName();
                    formatMessageWithStack(message, e, threadName);
                    e.getCause();
                } else {
                    formatMessageWithStack(message, e, null);
                    e.getCause();
                }
            }
        }
    }

    /**
     * Error log Exception.
     * @param message - string message to print
     */
    public static void error(final String message
            , final TargetingMode mode) {
        if (mode.compareTo(TargetingMode.getDefault()) <= 0) {
            if (isLoggable(android.util.Log.ERROR)) {
                if (TargetingMode.getDefault()
                        == TargetingMode.YAHOO_SENSITIVE) {
                    final String threadName = getThreadName();
                    formatMessage(message, threadName);
                } else {
                    formatMessage(message, null);
                }
            }
        }
    }

    /**
     * Error log exception message.
     * @param message - string message to print
     * @param mode - defines if sensitive or not.
     * @param e - exception to print
     */
    public static void errorWithException(final String message
            , final TargetingMode mode, final Exception e) {
        if (mode.compareTo(TargetingMode.getDefault()) <= 0) {
            if (isLoggable(android.util.Log.ERROR)) {
                if (TargetingMode.getDefault()
                        == TargetingMode.YAHOO_SENSITIVE) {
                    final String threadName = getThreadName();
                    formatMessageWithStack(message, e, threadName);
                    e.getCause();
                } else {
                    formatMessageWithStack(message, e, null);
                    e.getCause();
                }
            }
        }
    }
    /**
     * Debug log message.
     * @param message - string message to print
     */
    public static void debug(final String message
            , final TargetingMode mode) {
        if (mode.compareTo(TargetingMode.getDefault()) <= 0) {
            if (isLoggable(android.util.Log.INFO)) {
                if (TargetingMode.getDefault()
                        == TargetingMode.YAHOO_SENSITIVE) {
                    final String threadName = getThreadName();
                    formatMessage(message, threadName);
                } else {
                    formatMessage(message, null);
                }
            }

        }
    }

    /**
     * Verbose log message.
     * @param message - string message to print
     */
    public static void verbose(final String message
            , final TargetingMode mode) {
        if (mode.compareTo(TargetingMode.getDefault()) <= 0) {
            if (isLoggable(android.util.Log.VERBOSE)) {
                if (TargetingMode.getDefault()
                        == TargetingMode.YAHOO_SENSITIVE) {
                    final String threadName = getThreadName();
                    formatMessage(message, threadName);
                } else {
                    formatMessage(message, null);
                }
            }

        }
    }

    /**
      * Checks whether the given level is at or above the configured log level.
      *
      * @param level
      *            The level to check.
      * @return Whether or not that this is allowed to be logged.
      *
      */
    private static boolean isLoggable(final int level) {
        // For example, with logLevel INFO, WARN and ERROR pass while VERBOSE does not.
        return (logLevel <= level) ? true : false;
    }

    /**
     * Prefixes "[YMA:1.0]" and, when one is given, the bracketed thread name, for example
     * "[YMA:1.0] [main] msg".
     */
    private static String formatMessage(final String msg
            , final String threadName) {
        if (threadName == null) {
            return "[YMA:1.0] " + msg;
        } else {
            return "[YMA:1.0] [" + threadName + "] " + msg;
        }
    }

    private static String getThreadName() {
        // Spaces are stripped so the name stays a single token inside the brackets. For example,
        // "Thread 7" becomes "Thread7".
        return Thread.currentThread().getName().replaceAll(" ", "");
    }
    /**
     * Same prefix as formatMessage, then a newline and the exception's stack trace from
     * Log.getStackTraceString.
     */
    private static String formatMessageWithStack(final String msg,
            final Exception exception
            , final String threadName) {
        if (threadName == null) {
            return "[YMA:1.0] " + msg + "\n"
                    + android.util.Log.getStackTraceString(exception);
        } else {
            return "[YMA:1.0] [" + threadName + "] " + msg + "\n"
                    + android.util.Log.getStackTraceString(exception);
        }
    }
}
