package com.yahoo.mobile.client.android.snoopy.partner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads partner keys: "meta." keys from the app's manifest meta-data, other keys from the
 * partner preferences, under prefix + key.
 */
final class AppKeyDAO {

    private AppKeyDAO() {
    }

    static String getValue(Context context, String prefix, String key) {
        if ("meta.".equals(prefix)) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return info.metaData == null ? null : info.metaData.getString(key);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return context.getSharedPreferences("com.yahoo.mobile.client.android.snoopy.partner", Context.MODE_PRIVATE)
                .getString(prefix + key, null);
    }
}
