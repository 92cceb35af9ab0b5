/*
 * Plain holder for a mutable on/off flag that starts disabled and changes only through setEnabled.
 */
package com.yahoo.mobile.client.android.guide.utils;

public class KillSwitchController {

    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
