package com.yahoo.mobile.client.android.yvideosdk.di2;

import android.content.Context;
import android.net.ConnectivityManager;

import a.a.b_2;
import a.a.d_2;

import javax.a.a_2;

/**
 * Resolves the context through contextProvider on each get(), then asks AppModule for the
 * ConnectivityManager.
 */
public final class ConnectivityManagerFactory implements b_2<ConnectivityManager> {
    private final AppModule module;

    private final a_2<Context> contextProvider;

    private ConnectivityManagerFactory(AppModule module, a_2<Context> contextProvider) {
        // The null checks are assertions, so they are skipped unless assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConnectivityManager get() {
        return d_2.a(
                AppModule.getConnectivityManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<ConnectivityManager> create(AppModule module,
                                                  a_2<Context> contextProvider) {
        return new ConnectivityManagerFactory(module, contextProvider);
    }
}
