/*
 * Dagger factory that builds a YVideoOkHttp from three provided values: a Context, a ConfigManager
 * and a ClientInfo. Each get call fetches all three again and passes them to a new YVideoOkHttp,
 * and create wraps the private constructor.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;


import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoOkHttp;


public final class OkHttpClientFactory implements Factory<YVideoOkHttp> {
    private final ProvidersModule module;

    private final Provider<Context> contextProvider;

    private final Provider<ConfigManager> appConfigProvider;

    private final Provider<ClientInfo> playerConfigProvider;

    private OkHttpClientFactory(ProvidersModule module, Provider<Context> contextProvider,
                                Provider<ConfigManager> appConfigProvider,
                                Provider<ClientInfo> playerConfigProvider) {
        // Each of the four asserts runs only when Java assertions are enabled. With them off, a
        // null provider is kept and fails with NullPointerException when get calls it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert playerConfigProvider != null;
        this.playerConfigProvider = playerConfigProvider;
    }

    @Override
    public YVideoOkHttp get() {
        // The providers are queried in argument order: context, config, then client info. A
        // constructor result is never null, so checkNotNull cannot throw here.
        Context context = contextProvider.get();
        ConfigManager appConfig = appConfigProvider.get();
        ClientInfo playerConfig = playerConfigProvider.get();
        return Preconditions.checkNotNull(
                new YVideoOkHttp(context, appConfig, playerConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<YVideoOkHttp> create(ProvidersModule module,
                                           Provider<Context> contextProvider,
                                           Provider<ConfigManager> appConfigProvider,
                                           Provider<ClientInfo> playerConfigProvider) {
        return new OkHttpClientFactory(module, contextProvider, appConfigProvider,
                playerConfigProvider);
    }
}
