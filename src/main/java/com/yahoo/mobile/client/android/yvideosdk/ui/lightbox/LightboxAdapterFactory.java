package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import com.yahoo.mobile.client.android.yvideosdk.AutoPlayManager;

/**
 * Creates {@link LightboxAdapter} instances from their providers
 */

public final class LightboxAdapterFactory implements a.a.b_2 {
    private final a.a_2<LightboxAdapter> adapterLazy;
    private final javax.a.a_2<AutoPlayManager> playerHostProvider;
    private final javax.a.a_2<LightboxHelper> helperProvider;

    @Override
    public Object get() {
        // A new adapter is built on each call and passed with adapterLazy to a.a.c_2.a. Its result
        // is cast back to LightboxAdapter.
        return (LightboxAdapter) a.a.c_2.a(adapterLazy,
                new LightboxAdapter(playerHostProvider.get(), helperProvider.get()));
    }

    private LightboxAdapterFactory(
            a.a_2<LightboxAdapter> adapterLazy,
            javax.a.a_2<AutoPlayManager> playerHostProvider,
            javax.a.a_2<LightboxHelper> helperProvider) {
        // These null checks run only when assertions are enabled. Otherwise a null provider fails
        // later, in get().
        assert adapterLazy != null;
        this.adapterLazy = adapterLazy;
        assert playerHostProvider != null;
        this.playerHostProvider = playerHostProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    public static a.a.b_2<LightboxAdapter> create(
            a.a_2<LightboxAdapter> adapterLazy,
            javax.a.a_2<AutoPlayManager> playerHostProvider,
            javax.a.a_2<LightboxHelper> helperProvider) {
        return new LightboxAdapterFactory(adapterLazy, playerHostProvider, helperProvider);
    }
}
