package com.yahoo.mobile.client.android.yvideosdk.di2;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.network.NetworkPlaceholder;

/**
 * Every get() returns a new NetworkPlaceholder, so callers do not share an instance through this
 * factory.
 */
public final class NetworkClientFactory implements b_2<NetworkPlaceholder> {
    private final ProvidersModule module;

    private NetworkClientFactory(ProvidersModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public NetworkPlaceholder get() {
        return d_2.a(
                new NetworkPlaceholder(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<NetworkPlaceholder> create(ProvidersModule module) {
        return new NetworkClientFactory(module);
    }
}
