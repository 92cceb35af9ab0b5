package com.yahoo.mobile.client.android.yvideosdk.di2;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.ads.AdResponseValidator;

/**
 * Every get() returns a new AdResponseValidator. No shared instance is kept here.
 */
public final class AdManagerFactory implements b_2<AdResponseValidator> {
    private final ProvidersModule module;

    private AdManagerFactory(ProvidersModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AdResponseValidator get() {
        return d_2.a(
                new AdResponseValidator(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<AdResponseValidator> create(ProvidersModule module) {
        return new AdManagerFactory(module);
    }
}
