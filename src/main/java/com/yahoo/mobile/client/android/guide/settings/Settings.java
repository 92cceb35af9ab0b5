/*
 * Stores a first-install flag in a private SharedPreferences file. isFirstInstall reports true
 * until markFirstInstallDone writes false, and that value persists across app restarts.
 */
package com.yahoo.mobile.client.android.guide.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

    private final String firstInstallKey = "key_first_install";

    private final SharedPreferences preferences;

    public Settings(Context context) {
        this.preferences = context.getSharedPreferences("com.yahoo.mobile.client.android.guide.settings", Context.MODE_PRIVATE);
    }

    public boolean isFirstInstall() {
        // A missing key counts as a first install, so a fresh preferences file yields true.
        return preferences.getBoolean(firstInstallKey, true);
    }

    public void markFirstInstallDone() {
        preferences.edit()
                .putBoolean(firstInstallKey, false)
                .apply();
    }
}
