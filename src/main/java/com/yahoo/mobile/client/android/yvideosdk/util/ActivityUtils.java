/*
 * Static helpers for Android: one walks a chain of context wrappers down to the Activity beneath
 * it, and the other turns a sensor rotation in degrees into a screen orientation constant.
 */
package com.yahoo.mobile.client.android.yvideosdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public final class ActivityUtils {
    public static Activity findActivity(final Context context) {
        // Each step unwraps one ContextWrapper layer through getBaseContext. A context that is
        // neither an Activity nor a wrapper returns null before the cast in the loop step runs.
        for (Context ctx = context; ctx != null; ctx = ((ContextWrapper) ctx).getBaseContext()) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }

            if (!(ctx instanceof ContextWrapper)) {
                return null;
            }
        }

        return null;
    }

    public static int rotationToOrientation(final int rotation) {
        int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        if (rotation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            // Each target angle has a window of 30 degrees on either side. For example, 80 is 10
            // away from 90 and gives reverse landscape, while 45 falls in no window and stays
            // unspecified.
            if (Math.abs(rotation) < 30 || Math.abs(rotation - 360) < 30) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (Math.abs(rotation - 180) < 30) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else if (Math.abs(rotation - 270) < 30) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (Math.abs(rotation - 90) < 30) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        }

        return orientation;
    }
}
