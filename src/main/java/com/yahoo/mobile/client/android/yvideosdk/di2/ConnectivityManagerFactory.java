/*
 * Dagger factory that obtains a ConnectivityManager through AppModule.getConnectivityManager,
 * using the Context from its provider.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;
import android.net.ConnectivityManager;



public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private ConnectivityManagerFactory(AppModule module, Provider<Context> contextProvider) {
        // The asserts run only with Java assertions enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConnectivityManager get() {
        // This value comes from a static lookup, not a constructor. checkNotNull throws
        // NullPointerException with the given message if that lookup returns null.
        return Preconditions.checkNotNull(
                AppModule.getConnectivityManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectivityManager> create(AppModule module,
                                                  Provider<Context> contextProvider) {
        return new ConnectivityManagerFactory(module, contextProvider);
    }
}
