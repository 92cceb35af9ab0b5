/*
 * Builds a new ServicesDataSource on each get, taking the core and the store from their providers
 * at that moment. The constructor is private, so create is the only way to get a factory.
 */
package com.yahoo.mobile.client.android.guide.services;

import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServicesDataSourceFactory implements Factory<ServicesDataSource> {
    private final Provider<GuideCore> coreProvider;
    private final Provider<BcookieManager> storeProvider;

    @Override
    public final ServicesDataSource get() {
        return new ServicesDataSource(coreProvider.get(), storeProvider.get());
    }

    private ServicesDataSourceFactory(Provider<GuideCore> coreProvider,
            Provider<BcookieManager> storeProvider) {
        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider would fail later, as a NullPointerException inside get.
        assert coreProvider != null;
        this.coreProvider = coreProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    public static Factory<ServicesDataSource> create(Provider<GuideCore> coreProvider,
            Provider<BcookieManager> storeProvider) {
        return new ServicesDataSourceFactory(coreProvider, storeProvider);
    }
}
