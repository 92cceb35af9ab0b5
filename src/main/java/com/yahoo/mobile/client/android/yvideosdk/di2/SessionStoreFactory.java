/*
 * Dagger factory that builds a SettingsHolder around the ConfigManager from its provider.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.player.SettingsHolder;


public final class SessionStoreFactory implements Factory<SettingsHolder> {
    private final ProvidersModule module;

    private final Provider<ConfigManager> appConfigProvider;

    private SessionStoreFactory(ProvidersModule module, Provider<ConfigManager> appConfigProvider) {
        // The asserts run only when Java assertions are enabled; otherwise a null provider fails
        // later in get.
        assert module != null;
        this.module = module;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public SettingsHolder get() {
        // The config is fetched on each call and a new SettingsHolder is built each time. As a
        // constructor result it is never null, so checkNotNull cannot throw.
        ConfigManager config = appConfigProvider.get();
        return Preconditions.checkNotNull(
                new SettingsHolder(config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsHolder> create(ProvidersModule module,
                                             Provider<ConfigManager> appConfigProvider) {
        return new SessionStoreFactory(module, appConfigProvider);
    }
}
