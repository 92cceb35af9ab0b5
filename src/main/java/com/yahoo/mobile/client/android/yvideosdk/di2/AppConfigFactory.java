/*
 * Dagger factory that builds a ConfigManager from the provided Context and the YConfigManager
 * instance for that context.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;


import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;


public final class AppConfigFactory implements Factory<ConfigManager> {
    private final ProvidersModule module;

    private final Provider<Context> contextProvider;

    private AppConfigFactory(ProvidersModule module, Provider<Context> contextProvider) {
        // The asserts are checked only with Java assertions enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConfigManager get() {
        // The same context goes both to ConfigManager and to YConfigManager.getInstance. A new
        // ConfigManager is built on each call, so checkNotNull never throws.
        Context context = contextProvider.get();
        return Preconditions.checkNotNull(
                new ConfigManager(context, YConfigManager.getInstance(context)),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConfigManager> create(ProvidersModule module,
                                            Provider<Context> contextProvider) {
        return new AppConfigFactory(module, contextProvider);
    }
}
