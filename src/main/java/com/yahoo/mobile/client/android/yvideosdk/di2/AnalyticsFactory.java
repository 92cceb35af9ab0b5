package com.yahoo.mobile.client.android.yvideosdk.di2;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;

import javax.a.a_2;

/**
 * Each get() pairs the YSNSnoopy singleton with the ConfigManager the provider currently returns,
 * in a new AnalyticsLogger.
 */
public final class AnalyticsFactory implements b_2<AnalyticsLogger> {
    private final ProvidersModule module;

    private final a_2<ConfigManager> appConfigProvider;

    /**
     * The arguments are asserted only when assertions are enabled.
     */
    private AnalyticsFactory(ProvidersModule module, a_2<ConfigManager> appConfigProvider) {
        assert module != null;
        this.module = module;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public AnalyticsLogger get() {
        ConfigManager appConfig = appConfigProvider.get();
        return d_2.a(
                new AnalyticsLogger(YSNSnoopy.getInstance(), appConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<AnalyticsLogger> create(ProvidersModule module,
                                              a_2<ConfigManager> appConfigProvider) {
        return new AnalyticsFactory(module, appConfigProvider);
    }
}
