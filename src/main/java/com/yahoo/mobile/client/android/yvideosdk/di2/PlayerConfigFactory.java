package com.yahoo.mobile.client.android.yvideosdk.di2;

import android.app.Application;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;

import javax.a.a_2;

/**
 * The ClientInfo comes from the SdkCore singleton, not from the application provider. Repeated
 * calls therefore return whatever that singleton holds at the time.
 */
public final class PlayerConfigFactory implements b_2<ClientInfo> {
    private final ProvidersModule module;

    private final a_2<Application> applicationProvider;

    private PlayerConfigFactory(ProvidersModule module, a_2<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ClientInfo get() {
        // The provider is invoked, but its result is not used.
        applicationProvider.get();
        return d_2.a(
                SdkCore.getInstance().clientInfo,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<ClientInfo> create(ProvidersModule module,
                                         a_2<Application> applicationProvider) {
        return new PlayerConfigFactory(module, applicationProvider);
    }
}
