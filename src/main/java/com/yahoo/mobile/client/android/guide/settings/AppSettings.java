/*
 * Opens a private SharedPreferences file and records whether services have been checked.
 */
package com.yahoo.mobile.client.android.guide.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSettings {
    private final String firstInstallKey = "key_first_install";
    private final String servicesCheckedKey = "key_services_checked";
    public final SharedPreferences prefs;
    public boolean firstInstall = false;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("com.yahoo.mobile.client.android.guide.settings",
                Context.MODE_PRIVATE);
    }

    public final void setServicesChecked(boolean servicesSelected) {
        SharedPreferences.Editor editor = prefs.edit();
        // apply updates the in-memory value at once and writes it to disk in the background, so
        // the caller does not wait.
        editor.putBoolean(servicesCheckedKey, servicesSelected);
        editor.apply();
    }
}
