package com.yahoo.mobile.client.android.yvideosdk.di2;

import android.content.Context;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoOkHttp;

import javax.a.a_2;

/**
 * Each get() resolves context, app config and player config, in that order, and builds a new
 * YVideoOkHttp. Nothing is cached between calls.
 */
public final class OkHttpClientFactory implements b_2<YVideoOkHttp> {
    private final ProvidersModule module;

    private final a_2<Context> contextProvider;

    private final a_2<ConfigManager> appConfigProvider;

    private final a_2<ClientInfo> playerConfigProvider;

    /**
     * All four checks are assertions, so they run only when assertions are enabled.
     */
    private OkHttpClientFactory(ProvidersModule module, a_2<Context> contextProvider,
                                a_2<ConfigManager> appConfigProvider,
                                a_2<ClientInfo> playerConfigProvider) {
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
        Context context = contextProvider.get();
        ConfigManager appConfig = appConfigProvider.get();
        ClientInfo playerConfig = playerConfigProvider.get();
        return d_2.a(
                new YVideoOkHttp(context, appConfig, playerConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<YVideoOkHttp> create(ProvidersModule module,
                                           a_2<Context> contextProvider,
                                           a_2<ConfigManager> appConfigProvider,
                                           a_2<ClientInfo> playerConfigProvider) {
        return new OkHttpClientFactory(module, contextProvider, appConfigProvider,
                playerConfigProvider);
    }
}
