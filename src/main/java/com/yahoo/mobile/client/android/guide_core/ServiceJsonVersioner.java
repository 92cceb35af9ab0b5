package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

/**
 * Manages updates to service json file, which requires clearing of previous data
 * (like the installation manager's data on refresh).
 *
 */
/* package */ class ServiceJsonVersioner {

    private final String versionKey = ServiceJsonVersioner.class.getName() + "_ServiceVersion";

    private final boolean upgraded;

    ServiceJsonVersioner(SharedPreferences prefs) {
        // Raise this when the service json changes. A missing key reads as 0, so a first launch
        // also counts as an upgrade.
        final int currentVersion = 7;
        final int prevVersion = prefs.getInt(versionKey, 0);
        if (prevVersion < currentVersion) {
            // upgraded is true only for this instance. Later instances read the stored version.
            prefs.edit().putInt(versionKey, currentVersion).apply();
            upgraded = true;
        } else {
            upgraded = false;
        }
    }


    boolean wasUpgraded() {
        return upgraded;
    }
}
