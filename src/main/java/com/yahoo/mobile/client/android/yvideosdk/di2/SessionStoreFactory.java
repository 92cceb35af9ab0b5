package com.yahoo.mobile.client.android.yvideosdk.di2;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.player.SettingsHolder;

import javax.a.a_2;

/**
 * Each get() pulls the current ConfigManager from its provider and wraps it in a new
 * SettingsHolder.
 */
public final class SessionStoreFactory implements b_2<SettingsHolder> {
    private final ProvidersModule module;

    private final a_2<ConfigManager> appConfigProvider;

    /**
     * Both checks are assertions, so they are inactive unless assertions are enabled.
     */
    private SessionStoreFactory(ProvidersModule module, a_2<ConfigManager> appConfigProvider) {
        assert module != null;
        this.module = module;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public SettingsHolder get() {
        ConfigManager config = appConfigProvider.get();
        return d_2.a(
                new SettingsHolder(config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<SettingsHolder> create(ProvidersModule module,
                                             a_2<ConfigManager> appConfigProvider) {
        return new SessionStoreFactory(module, appConfigProvider);
    }
}
