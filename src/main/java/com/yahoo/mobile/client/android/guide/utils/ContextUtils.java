/*
 * Finds the Activity behind a View. It checks the View's context itself, then the base context of
 * one ContextWrapper layer. It returns null when neither is an Activity, including for deeper
 * wrapping.
 */
package com.yahoo.mobile.client.android.guide.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ContextUtils {

    public static Activity getActivity(View parent) {
        Context context = parent.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            return (Activity) ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
