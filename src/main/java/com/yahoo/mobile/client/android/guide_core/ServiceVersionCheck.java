/*
 * Decides once, at construction, whether stored data predates version 7. A stored value below 7,
 * or none (read as 0), sets upgraded and records 7, so later instances see false.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

class ServiceVersionCheck {
    private final String versionKey = ServiceVersionCheck.class.getName() + "_" + "ServiceVersion";

    final boolean upgraded;

    ServiceVersionCheck(SharedPreferences preferences) {
        if (preferences.getInt(versionKey, 0) < 7) {
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(versionKey, 7);
            editor.apply();
            upgraded = true;
        } else {
            upgraded = false;
        }
    }
}
