/*
 * Dagger factory that builds an AudioFocusManager around the Context from its provider.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;


import com.yahoo.mobile.client.android.yvideosdk.AudioFocusManager;


public final class DeviceInfoFactory implements Factory<AudioFocusManager> {
    private final ProvidersModule module;

    private final Provider<Context> contextProvider;

    private DeviceInfoFactory(ProvidersModule module, Provider<Context> contextProvider) {
        // The asserts run only with Java assertions enabled; otherwise a null provider fails later
        // inside get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AudioFocusManager get() {
        // The context is fetched per call and each call builds a new AudioFocusManager, so
        // checkNotNull never throws here.
        Context context = contextProvider.get();
        return Preconditions.checkNotNull(
                new AudioFocusManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AudioFocusManager> create(ProvidersModule module,
                                                Provider<Context> contextProvider) {
        return new DeviceInfoFactory(module, contextProvider);
    }
}
