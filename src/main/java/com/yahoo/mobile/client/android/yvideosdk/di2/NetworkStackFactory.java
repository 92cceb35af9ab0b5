/*
 * Dagger factory that builds a SapiRequestBuilder from a Context and a ConfigManager, each fetched
 * from its provider on every get call; create wraps the private constructor.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;


import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.network.SapiRequestBuilder;


public final class NetworkStackFactory implements Factory<SapiRequestBuilder> {
    private final ProvidersModule module;

    private final Provider<Context> contextProvider;

    private final Provider<ConfigManager> appConfigProvider;

    private NetworkStackFactory(ProvidersModule module, Provider<Context> contextProvider,
                                Provider<ConfigManager> appConfigProvider) {
        // The asserts are checked only when Java assertions are enabled; otherwise a null provider
        // fails with NullPointerException in get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public SapiRequestBuilder get() {
        // The context is fetched before the config, and both go into a new SapiRequestBuilder. As
        // a constructor result it is never null, so checkNotNull cannot throw.
        Context context = contextProvider.get();
        ConfigManager appConfig = appConfigProvider.get();
        return Preconditions.checkNotNull(
                new SapiRequestBuilder(context, appConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SapiRequestBuilder> create(ProvidersModule module,
                                                 Provider<Context> contextProvider,
                                                 Provider<ConfigManager> appConfigProvider) {
        return new NetworkStackFactory(module, contextProvider, appConfigProvider);
    }
}
