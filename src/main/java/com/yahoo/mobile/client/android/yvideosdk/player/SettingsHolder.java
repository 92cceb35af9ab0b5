/*
 * Stores the ConfigManager passed to its constructor in a private field.
 */
package com.yahoo.mobile.client.android.yvideosdk.player;

import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;

public final class SettingsHolder {
    private ConfigManager settings;
    public SettingsHolder(ConfigManager settings){
        this.settings  = settings;
    }
}
