/*
 * Dagger factory that builds an AnalyticsLogger from YSNSnoopy.getInstance() and a ConfigManager
 * pulled from its provider on each get.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;


public final class AnalyticsFactory implements Factory<AnalyticsLogger> {
    private final ProvidersModule module;

    private final Provider<ConfigManager> appConfigProvider;

    private AnalyticsFactory(ProvidersModule module, Provider<ConfigManager> appConfigProvider) {
        // Both asserts run only when Java assertions are enabled; otherwise a null provider
        // surfaces later as a NullPointerException in get.
        assert module != null;
        this.module = module;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public AnalyticsLogger get() {
        // The config is fetched per call, so each new AnalyticsLogger gets whatever the provider
        // returns then. The new logger is never null.
        ConfigManager appConfig = appConfigProvider.get();
        return Preconditions.checkNotNull(
                new AnalyticsLogger(YSNSnoopy.getInstance(), appConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AnalyticsLogger> create(ProvidersModule module,
                                              Provider<ConfigManager> appConfigProvider) {
        return new AnalyticsFactory(module, appConfigProvider);
    }
}
