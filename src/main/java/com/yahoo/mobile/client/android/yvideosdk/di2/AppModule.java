/*
 * Holds the SDK core and the Application for the dependency factories in this package, and offers
 * a static helper that looks up the platform connectivity service from any Context.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.yahoo.mobile.client.android.yvideosdk.SdkCore;

/**
 * Provides application-scoped dependencies.
 */
public class AppModule {
    private final SdkCore app;
    /**
     * Package-private so that ApplicationFactory can read it directly when supplying the
     * Application.
     */
    final Application application;

    public AppModule(SdkCore app, Application application) {
        this.app = app;
        this.application = application;
    }

    /**
     * Static, so no module instance is needed; a null context throws NullPointerException on the
     * getSystemService call.
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
