package com.yahoo.mobile.client.android.yvideosdk.di2;

import android.content.Context;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.AudioFocusManager;

import javax.a.a_2;

/**
 * Builds a new AudioFocusManager on each get(), from whatever context the provider returns at that
 * moment.
 */
public final class DeviceInfoFactory implements b_2<AudioFocusManager> {
    private final ProvidersModule module;

    private final a_2<Context> contextProvider;

    /**
     * Assertions guard the arguments only when assertions are enabled.
     */
    private DeviceInfoFactory(ProvidersModule module, a_2<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AudioFocusManager get() {
        Context context = contextProvider.get();
        return d_2.a(
                new AudioFocusManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<AudioFocusManager> create(ProvidersModule module,
                                                a_2<Context> contextProvider) {
        return new DeviceInfoFactory(module, contextProvider);
    }
}
