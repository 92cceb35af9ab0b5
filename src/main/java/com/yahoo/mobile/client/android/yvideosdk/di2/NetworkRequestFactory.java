/*
 * Dagger factory that builds VideoRequests from two dependencies, a NetworkPlaceholder and a
 * SapiRequestBuilder, each pulled from its own provider on every get call. create is the entry
 * point, since the constructor is private.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


import com.yahoo.mobile.client.android.yvideosdk.network.NetworkPlaceholder;
import com.yahoo.mobile.client.android.yvideosdk.network.SapiRequestBuilder;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;


public final class NetworkRequestFactory implements Factory<VideoRequests> {
    private final ProvidersModule module;

    private final Provider<NetworkPlaceholder> networkClientProvider;

    private final Provider<SapiRequestBuilder> networkServiceProvider;

    private NetworkRequestFactory(ProvidersModule module,
                                  Provider<NetworkPlaceholder> networkClientProvider,
                                  Provider<SapiRequestBuilder> networkServiceProvider) {
        // Each assert checks its argument only when Java assertions are enabled. With them off, a
        // null provider is stored and fails with NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert networkClientProvider != null;
        this.networkClientProvider = networkClientProvider;
        assert networkServiceProvider != null;
        this.networkServiceProvider = networkServiceProvider;
    }

    @Override
    public VideoRequests get() {
        // Providers are called in order, client then service, and their results go straight into a
        // new VideoRequests, so checkNotNull cannot throw.
        NetworkPlaceholder networkClient = networkClientProvider.get();
        SapiRequestBuilder networkService = networkServiceProvider.get();
        return Preconditions.checkNotNull(
                new VideoRequests(networkClient, networkService),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoRequests> create(
            ProvidersModule module,
            Provider<NetworkPlaceholder> networkClientProvider,
            Provider<SapiRequestBuilder> networkServiceProvider) {
        return new NetworkRequestFactory(module, networkClientProvider,
                networkServiceProvider);
    }
}
