/*
 * Finds the Activity behind a view's context, or returns null when there is none.
 */
package com.yahoo.mobile.client.android.guide_ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ContextUtils {

    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        if (context instanceof Activity) {
            return ((Activity) context);
        }

        // Only one wrapper level is unwrapped, so an Activity wrapped twice falls through to null.
        if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                return (Activity) base;
            }
        }

        return null;            
    }
}
