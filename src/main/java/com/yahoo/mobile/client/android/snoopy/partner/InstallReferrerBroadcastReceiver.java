package com.yahoo.mobile.client.android.snoopy.partner;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.logging.Log;

/**
 * This is a broadcast receiver to catch the install referrer, forward it to the receivers listed in
 * its meta-data and store it.
 */
public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {
    
    private static final String logTag = InstallReferrerBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Make sure the intent isn't null
        if (intent == null || intent.getExtras() == null
                || !intent.getExtras().containsKey("referrer")) {
            return;
        }

        // Make sure the context isn't null
        if (context == null || context.getApplicationContext() == null) {
            return;
        }

        // Forward the broadcast to the receivers named in the meta-data
        try {
            PackageManager packageManager = context.getPackageManager();
            ActivityInfo aInfo = packageManager.getReceiverInfo(new ComponentName(context,
                    getClass().getName()), PackageManager.GET_META_DATA);
            Bundle metaData = aInfo.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    if (key.startsWith("forward")) {
                        String className = metaData.getString(key);
                        try {
                            ((BroadcastReceiver)Class.forName(className).newInstance()).onReceive(
                                    context, intent);
                        } catch (Exception e) {
                            Log.warn(logTag, "Exception in forwarding to receiver");
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.warnWithThrowable(logTag, "Exception in forwarding broadcast", e);
        }

        // Retrieve the shared referrer preference
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(
                "com.yahoo.mobile.client.android.snoopy.partner", 0);
        if (sharedPref != null) {

            // In case a referrer was already stored
            String referrer = sharedPref.getString("INSTALL_REFERRER", null);
            if (TextUtils.isEmpty(referrer)) {

                // In the meantime, check if the new intent contains a referrer
                referrer = intent.getExtras().getString("referrer");
                if (!TextUtils.isEmpty(referrer)) {

                    // Save the referrer
                    sharedPref.edit().putString("INSTALL_REFERRER", referrer).apply();

                    // Notify the other components that the referrer is ready
                    Intent i = new Intent();
                    i.setAction("com.yahoo.mobile.client.android.snoopy.partner.INSTALL_REFERRER_RECEIVED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);

                    // Pass the referrer to Snoopy as a global param
                    YSNSnoopy.getInstance().setGlobalParam("referrer", referrer);
                }
            }
        }
    }
}
