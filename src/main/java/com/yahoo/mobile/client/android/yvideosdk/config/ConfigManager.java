/*
 * Wraps a YConfigManager so the video SDK can read ad timeouts, adaptive-bitrate tuning values and
 * feature flags from the "vsdk-android" namespace. The constructor sets a 10-minute refresh,
 * registers SetupCallback and starts a fetch. The callback sets setupFinished once that fetch
 * ends, whether it succeeds or fails. Every getter goes through getConfig, which creates and
 * caches one reader on first use and logs a single warning if it is called before setup completes.
 * Most getters then ask the default reader for the same key, passing the config value as the
 * fallback, so a key present in the default reader wins.
 */
package com.yahoo.mobile.client.android.yvideosdk.config;

import android.content.Context;

import com.yahoo.android.yconfig.ConfigError;
import com.yahoo.android.yconfig.ConfigListener;
import com.yahoo.android.yconfig.ConfigReader;
import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages YConfig fetching and data reading.
 */
public class ConfigManager {
    /**
     * Application package name, read from the application context after the fetch has already been
     * started.
     */
    public String packageName;
    private static final String TAG = ConfigManager.class.getSimpleName();
    /**
     * Last-resort value for getMaxInitialBitrateBps, used only when neither reader has the key:
     * 800000 bps.
     */
    private static final int EXO_MAX_INITIAL_BITRATE_BPS_DEFAULT = 800000;
    public YConfigManager yConfigManager;
    /**
     * Reader cached by getConfig on its first call; it stays null until then and is never replaced
     * afterward.
     */
    private ConfigReader config;
    public String cachedSiteKey;
    /**
     * Set only by SetupCallback when a fetch finishes or fails; getConfig reads it only to decide
     * whether to warn.
     */
    private boolean setupFinished;
    /**
     * Keeps the not-set-up warning in getConfig to at most one log entry per instance.
     */
    private boolean defaultWarned;

    public ConfigManager(final Context context, final YConfigManager manager) {

        // Store settings locally
        cachedSiteKey = null;
        yConfigManager = manager;
        // Configure a 10 minute interval and the setup listener, then start loading
        yConfigManager.setRefreshIntervalMs(TimeUnit.MINUTES.toMillis(10L));
        yConfigManager.reset();
        yConfigManager.setListener(new SetupCallback());
        yConfigManager.fetch();

        // Package name
        packageName = context.getApplicationContext().getPackageName();
    }

    public final ConfigReader getConfig() {
        // The warning fires only while setup is unfinished, and only once. The IllegalAccessError
        // is created just to carry a stack trace into the log and is never thrown.
        if (!setupFinished && !defaultWarned) {
            Log.errorWithThrowable(TAG, "ConfigManager has not been setup, default values are used! " + "Please run ConfigManager.getInstance(context).setup().", new IllegalAccessError());
            defaultWarned = true;
        }
        // The reader is created on the first call even if setup has not finished, and the same
        // instance is returned afterward.
        if (config == null) {
            config = yConfigManager.getReaderFor("vsdk-android", ConfigReader.LoadMode.PRIMARY_THEN_FALLBACK);
        }
        return config;
    }

    /**
     * These two timeouts and getAbrAnalyticsMode read only the config reader, with no
     * default-reader override: 8000 ms on Wi-Fi and 12000 ms on cellular when the key is absent.
     */
    public final long getAdTimeoutWifi() {
        return getConfig().getLong("ad_timeout_wifi", 8000L);
    }

    public final long getAdTimeoutCell() {
        return getConfig().getLong("ad_timeout_cell", 12000L);
    }

    public final boolean shouldUseHlsPre() {
        // Returns true if either reader says true, so unlike the other flags a false in the
        // default reader cannot cancel a true from the config reader.
        return getConfig().getBoolean("use_hlspre", false) || yConfigManager.getDefaultReader().getBoolean("use_hlspre", false);
    }

    /*************************************************************************/
    /***********************************ABR Configs***************************/
    /*************************************************************************/
    public final int getMaxInitialBitrateBps() {
        // Precedence is default reader, then config reader, then 800000. For example, if the
        // config has 1200000 and the default reader lacks the key, the result is 1200000.
        final int configValue = getConfig().getInt("exo_max_initial_bitrate_bps", EXO_MAX_INITIAL_BITRATE_BPS_DEFAULT);
        return yConfigManager.getDefaultReader().getInt("exo_max_initial_bitrate_bps", configValue);
    }

    /**
     * Uses the same two-step lookup as the bitrate. The built-in defaults for the four duration
     * getters are 6000, 20000, 10000 and 25000 ms.
     */
    public final int getMinDurQualityIncreaseMs() {
        final int defaultFromYCfg = getConfig().getInt("exo_min_dur_quality_increase_ms", 6000);
        return yConfigManager.getDefaultReader().getInt("exo_min_dur_quality_increase_ms", defaultFromYCfg);
    }

    public final int getMinDurQualityIncreaseAfterRebufferMs() {
        final int defaultFromYCfg = getConfig().getInt("exo_min_dur_quality_increase_after_rebuffer_ms", 20000);
        return yConfigManager.getDefaultReader().getInt("exo_min_dur_quality_increase_after_rebuffer_ms", defaultFromYCfg);
    }

    public final int getMaxDurQualityDecreaseMs() {
        final int defaultFromYCfg = getConfig().getInt("exo_max_dur_quality_decrease_ms", 10000);
        return yConfigManager.getDefaultReader().getInt("exo_max_dur_quality_decrease_ms", defaultFromYCfg);
    }

    public final int getMinDurationToRetainAfterDiscardMs() {
        final int defaultFromYCfg = getConfig().getInt("min_duration_to_retai_after_discard_ms", 25000);
        return yConfigManager.getDefaultReader().getInt("min_duration_to_retai_after_discard_ms", defaultFromYCfg);
    }

    /*************************************************************************/
    /*****************************Gatekeeper Configs**************************/
    /*************************************************************************/
    public final boolean isGatekeeperAllowed(final String type, final String site) {

        // Determine whether the gatekeeper is enabled
        if (getConfig().getBoolean("enable_gatekeeper", false)) {
            // The expected shape is {type: {"site": {siteName: boolean}}}, with types and sites
            // matched case-insensitively. For example, {"ads":{"site":{"all":false,"news":true}}}
            // with type "ADS" gives true for "news" and false for "sports" via "all". A type with
            // no usable entry falls through to the per-type flag, whose default is true, and the
            // default reader may override that flag.
            final JSONObject gatekeeperNotes = getConfig().getJSONObject("gatekeeper");
            if (gatekeeperNotes != null) {
                // Loop through gatekeeper entries
                final Iterator<String> flurryKeys = gatekeeperNotes.keys();
                while (null != flurryKeys && flurryKeys.hasNext()) {

                    // Each key should be an SDK option of some sort!
                    final String flurryOption = flurryKeys.next();

                    // Check if this was the correct SDK option
                    if (flurryOption.equalsIgnoreCase(type)) {

                        // Grab JSON
                        try {
                            final JSONObject option = gatekeeperNotes.getJSONObject(flurryOption);

                            // Check whether any sites are defined
                            if (null != option && option.has("site")) {

                                // Grab only site settings
                                final JSONObject siteOption = option.getJSONObject("site");

                                // Now loop through sites, and stay put if the correct site has
                                // been stumbled upon
                                final Iterator<String> siteKeys = siteOption.keys();

                                // If an "all" key is found, use this if the site is not specified
                                // somewhere in the yconfig file
                                boolean allRequested = false;
                                // A matching site returns at once, wherever "all" appears in the
                                // map. "all" is used only after the whole site map has been
                                // scanned without a match.
                                while (null != siteOption && null != siteKeys && siteKeys.hasNext()) {

                                    // Get site
                                    final String siteName = siteKeys.next();
                                    if (siteName.equalsIgnoreCase(site)) {

                                        // Grab from json
                                        return siteOption.getBoolean(siteName);
                                    } else if ("all".equalsIgnoreCase(siteName)) {
                                        allRequested = true;
                                    }
                                }

                                // Use the 'all' parameter instead, given that that was in the
                                // yconfig file earlier and no other site matched
                                if (allRequested) {
                                    return siteOption.getBoolean("all");
                                }
                            }
                        } catch (JSONException e) {
                            // An entry that cannot be read, such as a site value that is not a
                            // boolean, is logged. The key loop then continues and normally ends in
                            // the per-type fallback.
                            Log.debug(TAG, e.getMessage());
                        }
                    }
                }
            }
        }

        // Now, if that had failed, resort to the old method
        final boolean localValue = getConfig().getBoolean(type, true);

        // A value from the default reader overrides the local one, without site-specific filtering
        return yConfigManager.getDefaultReader().getBoolean(type, localValue);
    }


    /*************************************************************************/
    /**********************************Analytics Configs***************************/
    /*************************************************************************/
    public final int getAbrAnalyticsMode() {
        // Read only from the config reader; the default is 0.
        return getConfig().getInt("abr_analytics_mode", 0);
    }

    /**
     * @return Indicates if ads lightbox is enabled
     */
    public final boolean isAdsLightboxEnabled() {
        // As with the smart-top and pop-out flags below, the default reader overrides the config
        // value, which itself defaults to false.
        boolean flagFromYConfig = getConfig().getBoolean("enable_ads_lighbox", false);
        return yConfigManager.getDefaultReader().getBoolean("enable_ads_lighbox", flagFromYConfig);
    }

    public final boolean isAdsSmartTopEnabled() {
        boolean flagFromYConfig = getConfig().getBoolean("enable_ads_smarttop", false);
        return yConfigManager.getDefaultReader().getBoolean("enable_ads_smarttop", flagFromYConfig);
    }

    /*************************************************************************/
    /*************************** Pop-out Video Player ************************/
    /*************************************************************************/
    public final boolean isPopOutEnabled() {
        boolean flagFromYConfig = getConfig().getBoolean("PopOutEnabled", false);
        return yConfigManager.getDefaultReader().getBoolean("PopOutEnabled", flagFromYConfig);
    }

    /*************************************************************************/
    /*****************************Yconfig setup*******************************/
    /*************************************************************************/

    /**
     * Callback to accept config updates.
     */
    private final class SetupCallback implements ConfigListener {

        /**
         * Setup state changes only in onFetchError and onFetchFinished.
         */
        @Override
        public final void onFetchSucceeded() {

            // Do nothing
        }

        @Override
        public final void onFetchError(ConfigError configError) {
            // A failed fetch still marks setup finished, so getConfig stops warning. The
            // ConfigError text is wrapped in a RuntimeException only so that it is logged with a
            // stack trace.
            Log.errorWithThrowable(TAG, "Unable to load config.", new RuntimeException(configError.toString()));
            setupFinished = true;
        }

        @Override
        public final void onFetchFinished() {
            Log.debug(TAG, "Config setup finished.");
            setupFinished = true;
        }
    }
}
