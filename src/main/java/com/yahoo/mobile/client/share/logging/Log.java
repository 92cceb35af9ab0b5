package com.yahoo.mobile.client.share.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.yahoo.mobile.client.android.resourceids.ResourceIds;
import com.yahoo.mobile.client.share.util.MapConverter;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Provides a set of methods to perform logging to various output streams.
 *
 */
public class Log {
    /**
     * The application context.
     */
    private static Context appContext = null;

    /**
     * Whether or not messages should be logged to file instead of only to logcat.
     */
    private static boolean fileLoggingEnabled = false;

    /**
     * The maximum size of a log file, in bytes.
     */
    private static int maxLogFileSize = 250000;

    /**
     * The base file name to use for the log files.
     */
    private static String logFileBaseName = "com.example.app.log";

    /**
     * Whether or not the file handler should append to existing log files.
     */
    private static boolean appendToFile = true;

    /**
     * The directory where log files should be stored.
     */
    private static File logDirectory = null;

    /**
     * Null until init runs. Records only messages that pass the level check, plus forceError and
     * println output.
     */
    private static LoggingFIFOBuffer logBuffer = null;

    /**
     * The logging handler that will write log entries to disk.
     */
    private static volatile FileHandler fileHandler = null;

    /**
     * Lock guarding access to the {@link #fileHandler}.
     */
    private static Object fileLock = new Object();

    /**
     * Whether the system should include the thread information in the log lines. Lower performance, and generally not
     * useful, so by default this is false.
     */
    private static boolean includeThreadInfo = false;

    /**
     * <p>
     * The global logging level for this library.  Logging calls with a log level less than this number will be discarded.
     * </p>
     *
     * <p>
     * This field is read from the debug level resource.
     * </p>
     */
    public static int logLevel = android.util.Log.WARN;

    /**
     * The OnSharedPreferenceChangeListener that will reset Log settings when a user sets/resets a
     * preference.
     */
    private static final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        /**
         * {@inheritDoc}
         */
        @Override
        public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
            // Any work we do here must execute quickly and will block the thread that made the change to
            // SharedPreferences

            if (MapConverter.isEmpty(key)) {
                // Empty keys are ignored.
                return;
            }

            // Figure out what key was changed and make the change in our settings
            if ("pref_DebugLogs".equals(key)) {
                // Only the debug-logs key changes settings here. Other keys leave the level as it
                // is.
                if (sharedPreferences != null) {
                    loadLogLevel(sharedPreferences);

                    if (logLevel <= android.util.Log.DEBUG) {
                        Log.debug("Log", "NEW LOG LEVEL = " + logLevel);
                    }
                }
            }
        }
    };

    /**
     * Loads the log level from shared preferences.
     * @param preferences The app's {@link SharedPreferences}.
     */
    private static void loadLogLevel(final SharedPreferences preferences) {
        // The preference is stored as a string. Only "true", in any case, turns debug on; a
        // missing value counts as false.
        final boolean debug = Boolean.valueOf(preferences.getString("pref_DebugLogs", Boolean.toString(false)));
        if (debug) {
            logLevel = android.util.Log.DEBUG;
        } else {
            // appContext must already be set. The listener is registered only in init, after
            // appContext is assigned.
            final Resources resources = appContext.getResources();
            if (resources != null) {
                // Turning debug off restores the resource level, not the level that was in effect
                // before debug was turned on.
                logLevel = resources.getInteger(ResourceIds.DebugConfig.DEBUG_LEVEL);
            }
        }
    }

    //
    // Initialization
    //
    /**
     * Initializes the logger by reading values from the resources of the app context.
     * @param context The app context from which resources and preferences can be read.
     */
    public static void init(final Context context) {

        // Must run before messages reach the buffer. The context must be non-null.
        appContext = context.getApplicationContext();
        // The log file is named after the package, so each app writes its own file.
        logFileBaseName = appContext.getPackageName();

        final Resources resources = appContext.getResources();
        if (resources != null) {
            // The buffer and the log file both take their size from the same resource.
            // LoggingFIFOBuffer clamps it: 0 or less becomes 256 KiB, and 1 MiB or more becomes 1
            // MiB.
            logBuffer = new LoggingFIFOBuffer(resources.getInteger(ResourceIds.DebugConfig.LOG_FILE_MAX_SIZE));
            logLevel = resources.getInteger(ResourceIds.DebugConfig.DEBUG_LEVEL);
            fileLoggingEnabled = resources.getBoolean(ResourceIds.FeatureFlags.FILE_LOGGING_ENABLED);
            maxLogFileSize = resources.getInteger(ResourceIds.DebugConfig.LOG_FILE_MAX_SIZE);
        } else {
            // Without resources, the default of 250000 bytes is used and only errors are logged.
            logBuffer = new LoggingFIFOBuffer(maxLogFileSize);
            logLevel = android.util.Log.ERROR;
        }

        final SharedPreferences preferences = appContext.getSharedPreferences(MapConverter.getPreferencesName(appContext), Context.MODE_PRIVATE);
        if (preferences != null) {
            // Set the initial value for the log level based on prefs. This may change if the user updates preferences
            preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
            loadLogLevel(preferences);
        }

        // Each call to init wraps whatever handler is current, so a second init logs every
        // uncaught exception twice.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // Log the uncaught exception, then hand it to the previous handler
            @Override
            public final void uncaughtException(final Thread thread, final Throwable ex) {
                // forceError logs whatever the level. The tag joins the thread name and id, for
                // example "main-1".
                Log.forceError(thread.getName() + "-" + thread.getId(), "UNCAUGHT EXCEPTION", ex);
                // Handing the exception on keeps the platform's crash behavior after logging.
                defaultHandler.uncaughtException(thread, ex);
            }
        });

        //log, but save some processing power if debug isn't on
        if (logLevel <= android.util.Log.DEBUG) {
            // The check skips building the message string when debug output would be dropped
            // anyway.
            Log.debug("Log", "Initialize: sLogLevel=" + logLevel);
        }
    }

    //
    // Basic Logging Methods
    //

    /**
     * VERBOSE: <i>If logLevel > {@link android.util.Log#VERBOSE}, is a no-op.</i>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     */
    public static void verbose(final String tag, final String message) {
        // Every level method checks here, and writeLog does not check again.
        if (logLevel <= android.util.Log.VERBOSE) {
            writeLog(android.util.Log.VERBOSE, tag, message);
        }
    }

    /**
     * Get the log buffer for the logger
     *
     * @return LoggingFIFOBuffer The log buffer object
     */
    public static LoggingFIFOBuffer getLogBuffer() {
        return logBuffer;
    }

    /**
     * DEBUG: <i>Is a no-op if logLevel &gt; {@link android.util.Log#DEBUG}</i>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     */
    public static void debug(final String tag, final String message) {
        if (logLevel <= android.util.Log.DEBUG) {
            writeLog(android.util.Log.DEBUG, tag, message);
        }
    }

    /**
     * DEBUG: <i>Appends the stack trace to the message. Is a no-op if logLevel &gt; {@link android.util.Log#DEBUG}</i>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     * @param throwable
     *            Throwable - A Throwable object from which the stack trace can be acquired.
     */
    public static void debugWithThrowable(final String tag, final String message, final Throwable throwable) {
        if (logLevel <= android.util.Log.DEBUG) {
            // The early check avoids building the stack trace string when the message would be
            // filtered out.
            debug(tag, message + "\n" + android.util.Log.getStackTraceString(throwable));
        }
    }

    /**
     * INFO: <i>Is a no-op if logLevel &gt; {@link android.util.Log#INFO}</i>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     */
    public static void info(final String tag, final String message) {
        if (logLevel <= android.util.Log.INFO) {
            writeLog(android.util.Log.INFO, tag, message);
        }
    }

    /**
     * WARN: <i>Is a no-op if logLevel &gt; {@link android.util.Log#WARN}</i>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     */
    public static void warn(final String tag, final String message) {
        if (logLevel <= android.util.Log.WARN) {
            writeLog(android.util.Log.WARN, tag, message);
        }
    }

    /**
     * WARN: <i>Appends the stack trace to the message. Is a no-op if logLevel &gt; {@link android.util.Log#WARN}</i>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     * @param throwable
     *            Throwable - A Throwable object from which the stack trace can be acquired.
     */
    public static void warnWithThrowable(final String tag, final String message, final Throwable throwable) {
        if (logLevel <= android.util.Log.WARN) {
            // The early check avoids building the stack trace string when the message would be
            // filtered out.
            warn(tag, message + "\n" + android.util.Log.getStackTraceString(throwable));
        }
    }

    /**
     * ERROR: <i>Is a no-op if logLevel &gt; {@link android.util.Log#ERROR}</i>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     */
    public static void error(final String tag, final String message) {
        if (logLevel <= android.util.Log.ERROR) {
            writeLog(android.util.Log.ERROR, tag, message);
        }
    }

    /**
     * <p>
     * ERROR: <i>Is a no-op if logLevel &gt; {@link android.util.Log#ERROR}</i>
     * </p>
     *
     * <p>
     * This is used to catch generic errors which will display the stack trace as a separate error.
     * </p>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param throwable
     *            Throwable - A Throwable object from which the stack trace can be acquired.
     */
    public static void logErrorThrowable(final String tag, final Throwable throwable) {
        if (logLevel <= android.util.Log.ERROR) {
            // The stack trace is the whole message, with no caller text.
            error(tag, android.util.Log.getStackTraceString(throwable));
        }
    }

    /**
     * ERROR: <i>Appends the stack trace to the message. Is a no-op if logLevel &gt; {@link android.util.Log#ERROR}</i>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     * @param throwable
     *            Throwable - A Throwable object from which the stack trace can be acquired.
     */
    public static void errorWithThrowable(final String tag, final String message, final Throwable throwable) {
        if (logLevel <= android.util.Log.ERROR) {
            error(tag, message + "\n" + android.util.Log.getStackTraceString(throwable));
        }
    }

    /**
     * forceError: <i>NEVER is a no-op. Log error even if logLevel &gt; {@link android.util.Log#ERROR}&#46;</i>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     * @param throwable
     *            Throwable - A Throwable object from which the stack trace can be acquired.
     */
    public static void forceError(final String tag, final String message, final Throwable throwable) {
        // Goes straight to writeLog, so the record reaches the buffer, file and logcat at any
        // level.
        writeLog(android.util.Log.ERROR, tag, message + "\n" + android.util.Log.getStackTraceString(throwable));
    }

    /**
     * <i>No logLevel checking is performed.</i>
     *
     * @param priority
     *            int - The level of logging to use.
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     * @return int - Non-deterministically the number of bytes written to the log.
     */
    public static int println(final int priority, final String tag, final String message) {
        // Bypasses the level check. Any priority reaches the buffer; unknown ones are marked 'N'.
        return writeLog(priority, tag, message);
    }

    /**
     * Concatenates the first two args to String and then calls {@link Log#warn(String, String)}. <i>Is a no-op if
     * logLevel &gt; {@link android.util.Log#WARN}</i>
     * <p/>
     * <b>Deprecated</b>: Do not use unless you know what you are doing.
     * <p/>
     *
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param messages
     *            Object... - The objects that make up the log message.
     */
    @Deprecated
    public static void warnObjects(final String tag, final Object... messages) {
        // Only messages[0] and messages[1] are joined, with no separator between them. Extra
        // arguments are ignored, and fewer than two throws ArrayIndexOutOfBoundsException.
        if (logLevel <= android.util.Log.WARN) {
            final StringBuilder s = new StringBuilder();
            if (includeThreadInfo) {
                s.append(Thread.currentThread().getId());
                s.append(',');
                s.append(Thread.currentThread().getName());
                s.append(' ');
            }
            for (int i = 0; i < 2; ++i) {
                s.append(messages[i] != null ? messages[i].toString() : "null");
            }
            Log.warn(tag, s.toString());
        }
    }

    /**
     * Acts as a single point of control for all logging operations.
     *
     * @param priority
     *            One of {@link android.util.Log#VERBOSE}, {@link android.util.Log#DEBUG}, {@link android.util.Log#INFO},
     *            {@link android.util.Log#WARN}, {@link android.util.Log#ERROR}.
     * @param tag
     *            String - Unique identifier to bind with a log entry.
     * @param message
     *            String - The log message.
     * @return int - Non-deterministically the number of bytes written to the log.
     */
    private static int writeLog(final int priority, final String tag, final String message) {

        // The in-memory copy exists only after init. Before that, messages go to file and logcat
        // only.
        if (logBuffer != null) {
            final LoggingFIFOBuffer buffer = logBuffer;
            final long currentTimeMillis = System.currentTimeMillis();
            final char levelChar = levelToChar(priority);
            // Each record: STX, the timestamp as 8 big-endian bytes, then " [ id/name -- pid ] L/tag: message"
            synchronized (buffer) {
                try {
                    // STX marks where each record starts. readLogs relies on it to find record
                    // boundaries.
                    buffer.buffer[buffer.writeIndex % buffer.buffer.length] = 2; // STX
                    buffer.advanceIndex();

                    for (int i = 0; i < 8; ++i) {
                        // Writes the most significant byte first. For example, 0x0000018C12345678
                        // becomes 00 00 01 8C 12 34 56 78.
                        buffer.buffer[buffer.writeIndex % buffer.buffer.length] = (byte) (currentTimeMillis >> (7 - i) * 8);
                        buffer.advanceIndex();
                    }

                    buffer.writeBytes(buffer.threadOpen); // " [ "
                    buffer.writeBytes(String.valueOf(Thread.currentThread().getId()).getBytes("UTF-8"));
                    buffer.writeBytes(buffer.threadSeparator); // "/"
                    buffer.writeBytes(Thread.currentThread().getName().getBytes("UTF-8"));
                    buffer.writeBytes(buffer.nameSeparator); // " -- "
                    buffer.writeBytes(String.valueOf(android.os.Process.myPid()).getBytes("UTF-8"));
                    buffer.writeBytes(buffer.threadClose); // " ] "

                    // The level letter is ASCII, so it takes exactly one byte.
                    buffer.buffer[buffer.writeIndex % buffer.buffer.length] = (byte) levelChar;
                    buffer.advanceIndex();

                    buffer.writeBytes(buffer.threadSeparator);
                    // tag and message must be non-null here and below.
                    buffer.writeBytes(tag.getBytes("UTF-8"));
                    buffer.writeBytes(buffer.messageSeparator); // ": "
                    buffer.writeBytes(message.getBytes("UTF-8"));
                } catch (final UnsupportedEncodingException exc) {
                    // The rest of this record is left out of the buffer
                }
            }
        }

        // Pre-allocate the buffer for the main message to reduce the number of String re-allocations
        final int baseBufferLength = 20;
        // The 20 extra characters leave room for the optional thread id and name prefix.
        final StringBuilder baseBuffer = new StringBuilder(baseBufferLength + message.length());

        // Only print thread info if explicitly told to. It almost certainly qualifies as noise
        // for most people, and really only important if you're working in multiple threads.
        if (includeThreadInfo) {
            baseBuffer.append(Thread.currentThread().getId());
            baseBuffer.append(',');
            baseBuffer.append(Thread.currentThread().getName());
            baseBuffer.append(' ');
        }
        baseBuffer.append(message);

        // File output needs both the feature flag and a log directory. Otherwise messages go to
        // the buffer and logcat only.
        if (fileLoggingEnabled && logDirectory != null) {
            // Write the log message to the log file
            synchronized (fileLock) {
                // The handler is created lazily, at most once at a time, under fileLock.
                if (fileHandler == null) {

                    File temporaryLockFile;

                    // Create the FileHandler and tell it to write
                    try {
                        // Writes one file of at most maxLogFileSize bytes. With a count of 1,
                        // there are no numbered backup files.
                        fileHandler = new FileHandler(logDirectory.getAbsolutePath() + File.separatorChar + logFileBaseName + ".log", maxLogFileSize, 1, appendToFile);
                        fileHandler.setLevel(Level.ALL);
                        fileHandler.setFormatter(new LogRecordFormatter());
                    } catch (final IOException ioe) {
                        // Ensure the lock file is removed
                        final StringBuilder temporaryLockFileName = new StringBuilder(50);
                        temporaryLockFileName.append(logDirectory.getAbsolutePath());
                        temporaryLockFileName.append(File.separatorChar);
                        temporaryLockFileName.append(logFileBaseName);
                        temporaryLockFileName.append(".log.lck");
                        temporaryLockFile = new File(temporaryLockFileName.toString());
                        temporaryLockFile.delete();

                        // Re-try the construction of the file handler
                        fileHandler = null;
                    }
                }

                if (fileHandler != null) {
                    // Every record uses Level.ALL. The real level travels as the letter in the
                    // text.
                    final Level level = Level.ALL;
                    // The file line always carries the tag and level letter, and never the thread
                    // prefix from baseBuffer.
                    final String toLog = levelToChar(priority) + "/" + tag + ": " + message;
                    final LogRecord logRecord = new LogRecord(level, toLog);
                    fileHandler.publish(logRecord);
                    // Flushed after every record so the file is current if the process dies, at
                    // the cost of a disk write per message.
                    fileHandler.flush();
                }
            }
        }

        // The return value is whatever android.util.Log reports for the write.
        switch (priority) {
            case android.util.Log.VERBOSE:
                return android.util.Log.v(tag, baseBuffer.toString());
            case android.util.Log.DEBUG:
                return android.util.Log.d(tag, baseBuffer.toString());
            case android.util.Log.INFO:
                return android.util.Log.i(tag, baseBuffer.toString());
            case android.util.Log.WARN:
                return android.util.Log.w(tag, baseBuffer.toString());
            case android.util.Log.ERROR:
                return android.util.Log.e(tag, baseBuffer.toString());
            default:
                return android.util.Log.println(priority, tag, baseBuffer.toString());
        }
    }

    /**
     * Converts a logging level to a character.
     *
     * @param level
     *            int - A value representing a log level.
     * @return char - The character representing the input logging level.
     */
    private static char levelToChar(final int level) {
        char levelString;
        switch (level) {
            case android.util.Log.VERBOSE:
                levelString = 'V';
                break;
            case android.util.Log.DEBUG:
                levelString = 'D';
                break;
            case android.util.Log.INFO:
                levelString = 'I';
                break;
            case android.util.Log.WARN:
                levelString = 'W';
                break;
            case android.util.Log.ERROR:
                levelString = 'E';
                break;
            default:
                // ASSERT and any unknown priority map to 'N'.
                levelString = 'N';
        }
        return levelString;
    }

    /**
     * The formatter to use when outputting log records to file.
     */
    protected static final class LogRecordFormatter extends Formatter {
        /**
         * The format to use when formatting a date + time string.
         */
        private SimpleDateFormat dateFormat;

        /**
         * Creates a new instance of the formatter.
         */
        protected LogRecordFormatter() {
            // SimpleDateFormat is not thread-safe. In this class the formatter runs only inside
            // publish calls made under fileLock.
            this.dateFormat = new SimpleDateFormat("d MMM yyyy HH:mm:ss Z");
        }

        /**
         * Formats the specified log record.
         *
         * @param logRecord
         *            The log record to format.
         *
         * @return The formatted log record.
         */
        @Override
        public final String format(final LogRecord logRecord) {
            final StringBuilder buffer = new StringBuilder(50);

            // Produces "[threadId]<date>:<level>/<tag>: <message>" followed by a newline, with no
            // space after the bracket.
            buffer.append('[').append(logRecord.getThreadID()).append(']');

            final Date date = new Date(logRecord.getMillis());
            buffer.append(this.dateFormat.format(date));

            buffer.append(':');

            buffer.append(logRecord.getMessage());

            buffer.append('\n');

            return buffer.toString();
        }
    }
}
