/*
 * Dagger factory that supplies an AdResponseValidator; get needs no dependencies.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


import com.yahoo.mobile.client.android.yvideosdk.ads.AdResponseValidator;

public final class AdManagerFactory implements Factory<AdResponseValidator> {
    private final ProvidersModule module;

    private AdManagerFactory(ProvidersModule module) {
        // The assert checks module only when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public AdResponseValidator get() {
        // Each call builds a new AdResponseValidator. A constructor result is never null, so
        // checkNotNull cannot throw here.
        return Preconditions.checkNotNull(
                new AdResponseValidator(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AdResponseValidator> create(ProvidersModule module) {
        return new AdManagerFactory(module);
    }
}
