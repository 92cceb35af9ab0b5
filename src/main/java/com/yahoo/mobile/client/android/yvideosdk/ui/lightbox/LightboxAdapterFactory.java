/*
 * Dagger factory that produces a new LightboxAdapter on every get(): it reads the AutoPlayManager
 * and LightboxHelper providers at that call, constructs the adapter, then runs the members
 * injector on it before returning it. Instances of the factory come only from the static create
 * method.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

/**
 * Creates {@link LightboxAdapter} instances from their providers
 */

public final class LightboxAdapterFactory implements Factory {
    private final MembersInjector<LightboxAdapter> adapterLazy;
    private final Provider<AutoPlayManager> playerHostProvider;
    private final Provider<LightboxHelper> helperProvider;

    @Override
    public Object get() {
        // Members injection runs after construction, so injected fields are not yet set while the
        // constructor runs.
        return (LightboxAdapter) MembersInjectors.injectMembers(adapterLazy,
                new LightboxAdapter(playerHostProvider.get(), helperProvider.get()));
    }

    private LightboxAdapterFactory(
            MembersInjector<LightboxAdapter> adapterLazy,
            Provider<AutoPlayManager> playerHostProvider,
            Provider<LightboxHelper> helperProvider) {
        // These checks run only when the JVM has assertions enabled; otherwise a null provider
        // fails later, at get().
        assert adapterLazy != null;
        this.adapterLazy = adapterLazy;
        assert playerHostProvider != null;
        this.playerHostProvider = playerHostProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    public static Factory<LightboxAdapter> create(
            MembersInjector<LightboxAdapter> adapterLazy,
            Provider<AutoPlayManager> playerHostProvider,
            Provider<LightboxHelper> helperProvider) {
        return new LightboxAdapterFactory(adapterLazy, playerHostProvider, helperProvider);
    }
}
