/*
 * Holds an Android Context in a public, mutable field that is set at construction.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.content.Context;

public final class AppContextHolder {

    public Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
