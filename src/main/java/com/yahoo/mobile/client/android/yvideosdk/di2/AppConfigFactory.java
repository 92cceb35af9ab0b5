package com.yahoo.mobile.client.android.yvideosdk.di2;

import android.content.Context;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;

import javax.a.a_2;

/**
 * Each get() creates a new ConfigManager. The same context is passed to it and to
 * YConfigManager.getInstance.
 */
public final class AppConfigFactory implements b_2<ConfigManager> {
    private final ProvidersModule module;

    private final a_2<Context> contextProvider;

    /**
     * The arguments are asserted only when assertions are enabled.
     */
    private AppConfigFactory(ProvidersModule module, a_2<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConfigManager get() {
        Context context = contextProvider.get();
        return d_2.a(
                new ConfigManager(context, YConfigManager.getInstance(context)),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<ConfigManager> create(ProvidersModule module,
                                            a_2<Context> contextProvider) {
        return new AppConfigFactory(module, contextProvider);
    }
}
