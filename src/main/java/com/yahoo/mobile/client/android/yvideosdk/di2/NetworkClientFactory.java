/*
 * Dagger factory that supplies a NetworkPlaceholder built with no arguments.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


import com.yahoo.mobile.client.android.yvideosdk.network.NetworkPlaceholder;

public final class NetworkClientFactory implements Factory<NetworkPlaceholder> {
    private final ProvidersModule module;

    private NetworkClientFactory(ProvidersModule module) {
        // The assert runs only with Java assertions enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public NetworkPlaceholder get() {
        // Each get builds a new NetworkPlaceholder. A constructor result is never null, so the
        // check cannot throw.
        return Preconditions.checkNotNull(
                new NetworkPlaceholder(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NetworkPlaceholder> create(ProvidersModule module) {
        return new NetworkClientFactory(module);
    }
}
