package com.yahoo.mobile.client.android.yvideosdk.di2;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.network.NetworkPlaceholder;
import com.yahoo.mobile.client.android.yvideosdk.network.SapiRequestBuilder;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;

import javax.a.a_2;

/**
 * Each get() resolves both providers, client first and then service, and builds a new
 * VideoRequests from them. Any side effects of the providers repeat on every call.
 */
public final class NetworkRequestFactory implements b_2<VideoRequests> {
    private final ProvidersModule module;

    private final a_2<NetworkPlaceholder> networkClientProvider;

    private final a_2<SapiRequestBuilder> networkServiceProvider;

    /**
     * The three checks are assertions, so nulls pass unnoticed unless assertions are enabled.
     */
    private NetworkRequestFactory(ProvidersModule module,
                                  a_2<NetworkPlaceholder> networkClientProvider,
                                  a_2<SapiRequestBuilder> networkServiceProvider) {
        assert module != null;
        this.module = module;
        assert networkClientProvider != null;
        this.networkClientProvider = networkClientProvider;
        assert networkServiceProvider != null;
        this.networkServiceProvider = networkServiceProvider;
    }

    @Override
    public VideoRequests get() {
        NetworkPlaceholder networkClient = networkClientProvider.get();
        SapiRequestBuilder networkService = networkServiceProvider.get();
        return d_2.a(
                new VideoRequests(networkClient, networkService),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<VideoRequests> create(
            ProvidersModule module,
            a_2<NetworkPlaceholder> networkClientProvider,
            a_2<SapiRequestBuilder> networkServiceProvider) {
        return new NetworkRequestFactory(module, networkClientProvider,
                networkServiceProvider);
    }
}
