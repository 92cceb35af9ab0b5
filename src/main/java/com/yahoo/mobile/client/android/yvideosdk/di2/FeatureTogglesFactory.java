/*
 * Dagger factory that supplies a CaptionSettings built with no arguments.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


import com.yahoo.mobile.client.android.yvideosdk.util.capabilities.CaptionSettings;

public final class FeatureTogglesFactory implements Factory<CaptionSettings> {
    private final ProvidersModule module;

    private FeatureTogglesFactory(ProvidersModule module) {
        // The assert runs only with Java assertions enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public CaptionSettings get() {
        // Each get builds a new CaptionSettings. A constructor result is never null, so the check
        // cannot throw.
        return Preconditions.checkNotNull(
                new CaptionSettings(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CaptionSettings> create(ProvidersModule module) {
        return new FeatureTogglesFactory(module);
    }
}
