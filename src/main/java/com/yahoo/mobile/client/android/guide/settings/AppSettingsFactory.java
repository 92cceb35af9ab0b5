/*
 * Creates a new AppSettings from the provided Context on each get; every instance opens the same
 * named preferences file.
 */
package com.yahoo.mobile.client.android.guide.settings;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppSettingsFactory implements Factory<AppSettings> {
    private final Provider<Context> contextProvider;

    @Override
    public final AppSettings get() {
        return new AppSettings(contextProvider.get());
    }

    private AppSettingsFactory(Provider<Context> contextProvider) {
        // This check runs only when assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<AppSettings> create(Provider<Context> contextProvider) {
        return new AppSettingsFactory(contextProvider);
    }
}
