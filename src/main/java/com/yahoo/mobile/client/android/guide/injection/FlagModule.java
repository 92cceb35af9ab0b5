/*
 * Holds one boolean flag, which the boolean factory reads and supplies.
 */
package com.yahoo.mobile.client.android.guide.injection;

public class FlagModule {
    final boolean enabled;

    public FlagModule(boolean enabled) {
        this.enabled = enabled;
    }
}
