package com.yahoo.android.yconfig;

/**
 * Why a config fetch failed.
 */
public final class ConfigError {

    public enum Code {
        NETWORK("Network error"),
        SERVER("Server error"),
        PARSE("Invalid response");

        public final String message;

        Code(final String message) {
            this.message = message;
        }
    }

    public final Code code;
    private final String detail;

    public ConfigError(final Code code, final String detail) {
        this.code = code;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return code.message + ": " + detail;
    }
}
