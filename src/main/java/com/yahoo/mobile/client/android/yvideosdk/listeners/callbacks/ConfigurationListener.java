/*
 * Implements ComponentCallbacks over an iterable of SdkViewController instances supplied by the
 * creator. Neither callback changes any state: the configuration handler only loops over the
 * controllers, and the low-memory handler has no body.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners.callbacks;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;

public final class ConfigurationListener implements ComponentCallbacks {

    private final Iterable<SdkViewController> toolboxes;

    public ConfigurationListener(final Iterable<SdkViewController> toolboxes) {
        this.toolboxes = toolboxes;
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        for (SdkViewController toolbox : toolboxes) {
        }
    }

    @Override
    public final void onLowMemory() {
    }
}
