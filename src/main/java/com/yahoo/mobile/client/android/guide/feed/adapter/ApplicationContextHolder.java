/*
 * Keeps only the application context taken from whatever context is given, never the context
 * itself.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.content.Context;

public final class ApplicationContextHolder {
    final Context appContext;

    public ApplicationContextHolder(Context context) {
        appContext = context.getApplicationContext();
    }
}
