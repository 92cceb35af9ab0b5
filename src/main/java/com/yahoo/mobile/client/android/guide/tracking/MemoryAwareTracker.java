/*
 * Pairs a Tracker with two public flags. Once built, it listens for memory trims on the
 * application context and sets trimmed when the UI has been hidden.
 */
package com.yahoo.mobile.client.android.guide.tracking;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

public final class MemoryAwareTracker {

    public Tracker tracker;
    public boolean coldStart = true;
    public boolean trimmed = true;

    public MemoryAwareTracker(Tracker tracker, final Context context) {
        this.tracker = tracker;

        // The anonymous callback keeps this object reachable for as long as the application
        // context holds the registration.
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                    trimmed = true;
                }
            }

            @Override
            public void onConfigurationChanged(Configuration config) {
            }

            @Override
            public void onLowMemory() {
            }
        });
    }
}
