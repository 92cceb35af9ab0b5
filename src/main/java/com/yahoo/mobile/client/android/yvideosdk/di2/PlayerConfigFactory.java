/*
 * Dagger factory that hands out the ClientInfo held by the SdkCore singleton rather than building
 * one.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Application;


import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;


public final class PlayerConfigFactory implements Factory<ClientInfo> {
    private final ProvidersModule module;

    private final Provider<Application> applicationProvider;

    private PlayerConfigFactory(ProvidersModule module, Provider<Application> applicationProvider) {
        // The asserts run only with Java assertions enabled.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ClientInfo get() {
        applicationProvider.get();
        // The SdkCore field is read on each get, so each call returns the object the field holds
        // at that moment. If it is still null, checkNotNull throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
                SdkCore.getInstance().clientInfo,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ClientInfo> create(ProvidersModule module,
                                         Provider<Application> applicationProvider) {
        return new PlayerConfigFactory(module, applicationProvider);
    }
}
