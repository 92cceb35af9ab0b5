/*
 * Collects crash-reporting options through chained setters that each return this, starting with
 * every flag true and the two default base URLs. freeze then copies the current values, plus an
 * app id and report directory, into an immutable FrozenConfig. Changing the builder after freezing
 * does not change that snapshot. YCrashManager freezes once during initialization, using the
 * application's files directory. FrozenConfig turns each base URL into a full endpoint by passing
 * it through ServerSetting.rewrite and resolving an app-specific relative path against it.
 */
package com.yahoo.mobile.client.share.crashmanager;

import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.mobile.client.net.util.CrashLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class YCrashManagerConfig {
    /**
     * Every field is final and assigned once from the builder's getters, so readers on any thread
     * see one fixed set of options.
     */
    static final class FrozenConfig {
        public final boolean enableNative;
        public final boolean includeDisplayDetails;
        public final boolean includeEnvironmentDetails;
        public final boolean includeProcessStatusDetails;
        public final boolean includeSystemFeatureDetails;
        public final boolean includeSystemSettingDetails;
        public final String crashesBaseURL;
        public final String exceptionsBaseURL;
        public final String appId;
        public final File reportDir;

        FrozenConfig(final YCrashManagerConfig config, final String appId, final File reportDir) {
            this.enableNative = config.nativeReportingEnabled();
            this.includeDisplayDetails = config.includeDisplayDetails();
            this.includeEnvironmentDetails = config.includeEnvironmentDetails();
            this.includeProcessStatusDetails = config.includeProcessStatusDetails();
            this.includeSystemFeatureDetails = config.includeSystemFeatureDetails();
            this.includeSystemSettingDetails = config.includeSystemSettingDetails();
            this.crashesBaseURL = config.crashesBaseURL();
            this.exceptionsBaseURL = config.exceptionsBaseURL();
            this.appId = appId;
            this.reportDir = reportDir;
        }

        /**
         * Resolves the path relative to the rewritten base, so the base's trailing slash decides
         * the result. With base path /v2/ and path api/v1/crash/abc the result is
         * /v2/api/v1/crash/abc, but with base path /v2 the last segment is replaced, giving
         * /api/v1/crash/abc. Returns null when either URL is malformed, after logging it.
         */
        private static URL makeURL2(String baseURL, String path) {
            URL result = null;
            try {
                result = new URL(new URL(ServerSetting.rewrite(baseURL)), path);
            } catch (MalformedURLException e) {
                CrashLog.logException(e, "in makeURL(%s, %s)", baseURL, path);
            }
            return result;
        }

        /**
         * The appId is appended unencoded, and the result is null when makeURL2 could not build
         * the URL, so callers must handle null.
         */
        public final URL crashesURL() {
            return makeURL2(crashesBaseURL, "api/v1/crash/" + appId);
        }

        public final URL exceptionsURL() {
            return makeURL2(exceptionsBaseURL, "api/v1/hx/" + appId);
        }
    }

    public static final String CRASHES_API_BASE_URL = "https://crashes.mobile.example/";
    public static final String EXCEPTIONS_API_BASE_URL = "https://exceptions.mobile.example/";

    public YCrashManagerConfig() { }

    /**
     * Each call builds a new snapshot from the values set so far, so setters applied afterwards
     * affect only later freezes.
     */
    public FrozenConfig freeze(final String appId, final File reportDir) {
        return new FrozenConfig(this, appId, reportDir);
    }

    /**
     * Gives the same result as the public constructor, with all defaults.
     */
    public static YCrashManagerConfig defaultConfig() {
        return new YCrashManagerConfig();
    }

    /**
     * These defaults hold until a setter is called; crashesUrl and exceptionsUrl already end in a
     * slash, as makeURL2 needs.
     */
    private boolean nativeReporting = true;
    private boolean includeDisplayFlag = true;
    private boolean includeEnvironmentFlag = true;
    private boolean includeProcessStatusFlag = true;
    private boolean includeSystemFeatureFlag = true;
    private boolean includeSystemSettingFlag = true;
    private String crashesUrl = CRASHES_API_BASE_URL;
    private String exceptionsUrl = EXCEPTIONS_API_BASE_URL;

    public YCrashManagerConfig setNativeReportingEnabled(final boolean reportCrashesNative) {
        this.nativeReporting = reportCrashesNative;
        return this;
    }

    public boolean nativeReportingEnabled() {
        return nativeReporting;
    }

    public YCrashManagerConfig setIncludeDisplayDetails(boolean includeDisplayDetails) {
        this.includeDisplayFlag = includeDisplayDetails;
        return this;

    }

    public boolean includeDisplayDetails() {
        return includeDisplayFlag;
    }

    public YCrashManagerConfig setIncludeEnvironmentDetails(boolean includeEnvironmentDetails) {
        this.includeEnvironmentFlag = includeEnvironmentDetails;
        return this;
    }

    public boolean includeEnvironmentDetails() {
        return includeEnvironmentFlag;
    }

    public YCrashManagerConfig setIncludeProcessStatusDetails(boolean includeProcessStatusDetails) {
        this.includeProcessStatusFlag = includeProcessStatusDetails;
        return this;
    }

    public boolean includeProcessStatusDetails() {
        return includeProcessStatusFlag;
    }

    public YCrashManagerConfig setIncludeSystemFeatureDetails(boolean includeSystemFeatureDetails) {
        this.includeSystemFeatureFlag = includeSystemFeatureDetails;
        return this;
    }

    public boolean includeSystemFeatureDetails() {
        return includeSystemFeatureFlag;
    }

    public YCrashManagerConfig setIncludeSystemSettingDetails(boolean includeSystemSettingDetails) {
        this.includeSystemSettingFlag = includeSystemSettingDetails;
        return this;
    }

    public boolean includeSystemSettingDetails() {
        return includeSystemSettingFlag;
    }

    /**
     * Sets the base url for crash reports.
     * If baseUrl is null, the default value is used. A trailing slash is appended if missing.
     *
     * @param baseUrl The base url
     * @return this
     */
    public YCrashManagerConfig setCrashesBaseURL(String baseUrl) {
        // Null restores the default, and any other value gains a trailing slash if it lacks one,
        // so that resolution in makeURL2 keeps its last path segment. An empty string becomes "/",
        // which has no protocol, so makeURL2 would then return null.
        if (baseUrl == null) {
            baseUrl = CRASHES_API_BASE_URL;
        } else {
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
        }

        this.crashesUrl = baseUrl;
        return this;
    }

    public String crashesBaseURL() {
        return crashesUrl;
    }

    /**
     * Sets the base url for exception reports.
     * If baseUrl is null, the default value is used. A trailing slash is appended if missing.
     *
     * @param baseUrl The base url
     * @return this
     */
    public YCrashManagerConfig setExceptionsBaseURL(String baseUrl) {
        // Same normalization as setCrashesBaseURL, applied to the exceptions endpoint.
        if (baseUrl == null) {
            baseUrl = EXCEPTIONS_API_BASE_URL;
        } else {
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
        }

        this.exceptionsUrl = baseUrl;
        return this;
    }

    public String exceptionsBaseURL() {
        return exceptionsUrl;
    }

    /**
     * Changes only the crashes base URL; the exceptions URL keeps its own value.
     */
    @Deprecated
    public YCrashManagerConfig setBaseUrl(String baseUrl) {
        return setCrashesBaseURL(baseUrl);
    }

    @Deprecated
    public String baseUrl() {
        return crashesBaseURL();
    }

    /**
     * These event-name members store nothing: the setters ignore their argument and return this,
     * and the getters always return null.
     */
    @Deprecated
    public YCrashManagerConfig setCrashEventName(String name) {
        return this;
    }

    @Deprecated
    public String crashEventName() {
        return null;
    }

    @Deprecated
    public YCrashManagerConfig setNativeCrashEventName(String name) {
        return this;
    }

    @Deprecated
    public String nativeCrashEventName() {
        return null;
    }

    @Deprecated
    public YCrashManagerConfig setSilentCrashEventName(String name) {
        return this;
    }

    @Deprecated
    public String silentCrashEventName() {
        return null;
    }
}
