/*
 * Reports whether the device is low-RAM. It uses ActivityManager.isLowRamDevice on KitKat and
 * later, and the true default treats every older device as low-RAM.
 */
package com.yahoo.mobile.client.android.guide.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class LowRamDetector {
    private final ActivityManager activityManager;

    public LowRamDetector(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public boolean isLowRamDevice() {
        // Starting from true means devices below KitKat always report low RAM.
        boolean isLowRamDevice = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isLowRamDevice = activityManager.isLowRamDevice();
        }

        return isLowRamDevice;
    }
}
