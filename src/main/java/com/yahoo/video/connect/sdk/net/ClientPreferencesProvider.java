/*
 * Dagger factory that builds a ClientPreferences from the injected Context, through the static
 * create() method since the constructor is private.
 */
package com.yahoo.video.connect.sdk.net;

import dagger.internal.Factory;
import android.content.Context;
import javax.inject.Provider;

public final class ClientPreferencesProvider implements Factory<ClientPreferences> {
    private final Provider<Context> context;

    /**
     * Each call opens a new ClientPreferences, so nothing is cached here.
     */
    @Override
    public final ClientPreferences get() {
        return new ClientPreferences(context.get());
    }

    public static Factory<ClientPreferences> create(Provider<Context> context) {
        return new ClientPreferencesProvider(context);
    }

    private ClientPreferencesProvider(Provider<Context> context) {
        // Checked only when assertions are enabled.
        assert context != null;
        this.context = context;
    }
}
