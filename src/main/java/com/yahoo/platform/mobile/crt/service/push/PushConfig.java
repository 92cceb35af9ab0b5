/*
 * Settings that a push agent is built from: environment index, optional app id, log level,
 * secure-logging flag and keep-alive flag. It also defines enums for log levels, channel types and
 * transports.
 */
package com.yahoo.platform.mobile.crt.service.push;

public final class PushConfig {
    public final String appId;
    public int environment;
    public boolean keepAlive;
    public LogLevel logLevel;
    public boolean secure;

    public static final class LogLevelConstants {
        @Deprecated
        public static final int ALL = 1;
        public static final int ASSERT = 7;
        public static final int DEBUG = 3;
        public static final int ERROR = 6;
        @Deprecated
        public static final int INFO = 4;
        /**
         * Holds the same seven numbers as the LogLevel values from ALL to ASSERT. getLevels
         * returns a copy, so callers cannot change this array.
         */
        private static final int[] levels;
        public static final int VERBOSE = 2;
        public static final int WARN = 5;

        public static int[] getLevels() {
            return (int[]) levels.clone();
        }

        static {
            levels = new int[]{ALL, VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT};
        }

        protected LogLevelConstants() {
        }
    }

    public enum LogLevel {
        ALL(1),
        VERBOSE(2),
        DEBUG(3),
        INFO(4),
        WARN(5),
        ERROR(6),
        ASSERT(7),
        /**
         * Far above every other level, so guards such as PushLogger.logLevel <= 5 all fail at this
         * setting.
         */
        NONE(65535);
        
        int value;

        private LogLevel(int value) {
            this.value = value;
        }
    }

    public enum MessagingChannelType {
        GCM,
        ADM,
        TCP,
        ANY
    }

    public enum Transport {
        TCP,
        GCM,
        ADM,
        ANY;

        @Override
        public final String toString() {
            // Lowercase names such as "gcm" are what BasePushAgent keeps as its transport names.
            return name().toLowerCase();
        }
    }

    /**
     * Leaves appId null. PushImpl later uses environment as a 1-based index into its URL tables.
     */
    public PushConfig(int environment, LogLevel logLevel, boolean secure, boolean keepLive) {
        this(environment, (String) null, logLevel, secure, keepLive);
    }

    public PushConfig(int environment, String appId, LogLevel logLevel, boolean secure, boolean keepLive) {
        this.environment = environment;
        this.logLevel = logLevel;
        this.secure = secure;
        this.keepAlive = keepLive;
        this.appId = appId;
    }
}
