package com.yahoo.mobile.client.android.yvideosdk.di2;

import android.content.Context;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.network.SapiRequestBuilder;

import javax.a.a_2;

/**
 * Each get() resolves the context and then the config, and builds a new SapiRequestBuilder. The
 * config provider is asked again on every call.
 */
public final class NetworkStackFactory implements b_2<SapiRequestBuilder> {
    private final ProvidersModule module;

    private final a_2<Context> contextProvider;

    private final a_2<ConfigManager> appConfigProvider;

    /**
     * The argument checks run only with assertions enabled.
     */
    private NetworkStackFactory(ProvidersModule module, a_2<Context> contextProvider,
                                a_2<ConfigManager> appConfigProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public SapiRequestBuilder get() {
        Context context = contextProvider.get();
        ConfigManager appConfig = appConfigProvider.get();
        return d_2.a(
                new SapiRequestBuilder(context, appConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<SapiRequestBuilder> create(ProvidersModule module,
                                                 a_2<Context> contextProvider,
                                                 a_2<ConfigManager> appConfigProvider) {
        return new NetworkStackFactory(module, contextProvider, appConfigProvider);
    }
}
