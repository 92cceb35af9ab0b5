package com.yahoo.mobile.client.android.snoopy.partner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy.YSNLogLevel;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.ArrayList;

/**
 * <p>
 * This manager class loads the partner information of the application: whether it is
 * pre-installed, the partner it was installed through, the partner metadata and the stored
 * install referrer.
 * </p>
 * 
 */
public class PartnerManager {

    /**
     * For debug logging
     */
    private static final String logTag = "PartnerManager";

    /**
     * LogLevel for Partner Verbose 
     */
    private YSNLogLevel logLevel = YSNLogLevel.YSNLogLevelNone;

    /**
     * Singleton instance
     */
    private static PartnerManager instance;

    /**
     * Local broadcast manager the referrer receiver is registered with
     */
    LocalBroadcastManager localBroadcastManager;

    /**
     * Filter used to register the referrer receiver
     */
    IntentFilter receiverFilter;

    /**
     * The stored install referrer
     */
    public String installReferrer;

    /**
     * The partner ID stored for the installation of the current package
     */
    public final String installPartnerId;

    /**
     * A flag that specifies if the app is part of the system image or not
     */
    public final boolean preInstalled;

    public final PartnerAPKMetaData partnerMetaData;

    public static class PartnerAPKMetaData {
        /**
         * The partner ID from the app's metadata.
         */
        public String partnerId;

        /**
         * The campaign id from the app's metadata.
         */
        public String campaignId;

        /**
         * The partner name from the app's metadata.
         */
        /*friendly*/String partnerName;

        /**
         * The hspart value from the app's metadata.
         */
        /*friendly*/String hsPart;

        private PartnerAPKMetaData() {}
    }

    /**
     * Method to initialize the singleton instance.
     * 
     * @param context
     *            Android context
     * @param snoopyLogLevel so app can control how much logging would be output 
     * @return Singleton instance
     */
    public static synchronized PartnerManager getInstance(final Context context, YSNLogLevel snoopyLogLevel) {
        if (instance == null) {
            instance = new PartnerManager(context.getApplicationContext(), snoopyLogLevel);
        }

        return instance;
    }

    /**
     * Constructor that loads up the relevant partner on the initialization of the manager class.
     * 
     * @param context
     *            Android context
     * @param snoopyLogLevel so app can control how much logging would be output         
     */
    private PartnerManager(Context context, YSNLogLevel snoopyLogLevel) {
        this.preInstalled = PartnerManager.this.isPreInstalled(context);
        this.installPartnerId = getInstallPartnerId(context);
        this.partnerMetaData = loadPartnerMetaData(context);
        this.logLevel = snoopyLogLevel;
        
        if (context == null || context.getApplicationContext() == null) {
            this.installReferrer = null;
            return;
        }

        // Retrieve the preferences for the package to see if a referral code is available
        loadInstallReferrer(context);
        registerReferrerReceiver(context);
    }

    /**
     * Helper method to load up any saved install referrer parameters for the App.
     * 
     * @param context
     *            Android Context
     */
    private void loadInstallReferrer(Context context) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(
                "com.yahoo.mobile.client.android.snoopy.partner", 0);

        if (sharedPref == null) {
            this.installReferrer = null;
        }
        else {
            this.installReferrer = sharedPref.getString("INSTALL_REFERRER", null);
        }
    }

    /**
     * Helper method to register a broadcast receiver for the broadcast responsible for notifying
     * that a referrer intent has been received.
     * 
     * @param context
     *            Android Context
     */
    private void registerReferrerReceiver(Context context) {
        if (TextUtils.isEmpty(this.installReferrer)) {
            this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
            this.receiverFilter = new IntentFilter();
            this.receiverFilter.addAction("com.yahoo.mobile.client.android.snoopy.partner.INSTALL_REFERRER_RECEIVED");

            this.localBroadcastManager.registerReceiver(this.installReferrerReceiver, receiverFilter);
        }
    }

    /**
     * Reloads the install referrer once it has been received and unregisters this receiver.
     */
    private BroadcastReceiver installReferrerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.yahoo.mobile.client.android.snoopy.partner.INSTALL_REFERRER_RECEIVED".equalsIgnoreCase(action)) {
                loadInstallReferrer(context);
                registerReferrerReceiver(context);
                if (localBroadcastManager != null) {
                    LocalBroadcastManager manager = PartnerManager.this.localBroadcastManager;
                    BroadcastReceiver receiver = PartnerManager.this.installReferrerReceiver;
                    // Remove this receiver from all of its registered actions
                    manager.unregisterReceiver(receiver);
                }
            }
        }
    };

    /**
     * Look up the partner ID the current package was installed through.
     * 
     * @param context
     *            the context of the application
     * @return the partner ID (or null if couldn't be found)
     */
    private String getInstallPartnerId(final Context context) {
        if (context == null) {
            Log.error(logTag, "Can not get the context.");
            return null;
        }

        final String packageName = context.getPackageName();
        if (packageName == null) {
            Log.error(logTag, "Can not get the package name of the current application.");
            return null;
        }

        final String partnerId = AppKeyDAO.getValue(context,
                "installation.",
                packageName);
        
        if (logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level) {
            Log.debug(logTag,
                    "Is " + packageName + " installed thanks to a partner ? : "
                            + (partnerId != null ? "yes (" + partnerId + ")" : "no"));
        }

        return partnerId;
    }

    private boolean isPreInstalled(final Context context) {
        if (context == null) {
            Log.error(logTag, "Can not get the context.");
            return false;
        }

        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Log.error(logTag, "Can not get the packageManager from the context.");
            return false;
        }

        final String packageName = context.getPackageName();
        if (packageName == null) {
            Log.error(logTag, "Can not get the package name of the current application.");
            return false;
        }

        try {
            final ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            if (appInfo == null) {
                Log.error(logTag, "Can not get the ApplicationInfo of the current application.");
                return false;
            }

            final boolean flag =
                    (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ||
                    ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0));

            if (logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level) {
                Log.debug(logTag, "Is " + packageName + " pre-installed ? : " + Boolean.toString(flag));
            }

            return flag;
        }
        catch (final PackageManager.NameNotFoundException e) {
            Log.errorWithThrowable(logTag, "Can not access the package information of the current application.", e);
            return false;
        }
    }

    private static PartnerAPKMetaData loadPartnerMetaData(final Context context) {
        if (context == null) {
            Log.error(logTag, "Can not get the context.");
            return null;
        }

        final PartnerAPKMetaData result = new PartnerAPKMetaData();
        result.partnerId = AppKeyDAO.getValue(context,
                "meta.",
                "partner_id");

        result.campaignId = AppKeyDAO.getValue(context,
                "meta.",
                "campaign_id");

        result.partnerName = AppKeyDAO.getValue(context,
                "meta.",
                "partner_name");

        result.hsPart = AppKeyDAO.getValue(context,
                "meta.",
                "hspart");

        // Fall back to the metadata of the locker app
        if (result.partnerId == null && result.campaignId == null &&
                result.partnerName == null && result.hsPart == null) {
            try {
                final ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo("com.yahoo.android.locker",
                                PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    result.partnerId = applicationInfo.metaData.getString("partner_id");
                    result.campaignId = applicationInfo.metaData.getString("campaign_id");
                    result.partnerName = applicationInfo.metaData.getString("partner_name");
                    result.hsPart = applicationInfo.metaData.getString("hspart");
                } else {
                    return null;
                }
            }
            catch (final PackageManager.NameNotFoundException e) {
                // No locker app installed, so no metadata
                return null;
            }
        }
        return result;

    }

}
