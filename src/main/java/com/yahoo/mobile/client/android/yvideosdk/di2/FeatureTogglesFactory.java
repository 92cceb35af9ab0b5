package com.yahoo.mobile.client.android.yvideosdk.di2;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.util.capabilities.CaptionSettings;

/**
 * Every get() returns a new CaptionSettings. No shared instance is kept here.
 */
public final class FeatureTogglesFactory implements b_2<CaptionSettings> {
    private final ProvidersModule module;

    private FeatureTogglesFactory(ProvidersModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CaptionSettings get() {
        return d_2.a(
                new CaptionSettings(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<CaptionSettings> create(ProvidersModule module) {
        return new FeatureTogglesFactory(module);
    }
}
