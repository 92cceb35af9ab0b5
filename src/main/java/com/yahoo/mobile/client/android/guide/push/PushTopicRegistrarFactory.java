/*
 * Dagger factory for PushTopicRegistrar. create stores one Provider for each of the five
 * constructor arguments. Each get() asks every provider for a value and builds a new registrar
 * from them, so whether instances are shared depends on the providers and on any scoping applied
 * around this factory.
 */
package com.yahoo.mobile.client.android.guide.push;

import android.content.Context;

import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.platform.mobile.crt.service.push.PushService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PushTopicRegistrarFactory implements Factory<PushTopicRegistrar> {
    private final Provider<PushService> pushClientProvider;
    private final Provider<GuideCore> guideCoreProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<BcookieManager> sessionStoreProvider;

    /**
     * Private, so instances are made only through create.
     */
    private PushTopicRegistrarFactory(Provider<PushService> pushClientProvider,
                                      Provider<GuideCore> guideCoreProvider,
                                      Provider<Tracker> trackerProvider,
                                      Provider<Context> contextProvider,
                                      Provider<BcookieManager> sessionStoreProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider fails
        // only when get() calls it.
        assert pushClientProvider != null;
        this.pushClientProvider = pushClientProvider;
        assert guideCoreProvider != null;
        this.guideCoreProvider = guideCoreProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert sessionStoreProvider != null;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public PushTopicRegistrar get() {
        // Builds a new registrar on every call, asking each provider once, in the same order as
        // the constructor's parameters.
        return new PushTopicRegistrar(pushClientProvider.get(), guideCoreProvider.get(), trackerProvider.get(),
                contextProvider.get(), sessionStoreProvider.get());
    }

    /**
     * Keeps the providers without calling them; dependencies are resolved lazily in get().
     */
    public static Factory<PushTopicRegistrar> create(Provider<PushService> pushClientProvider,
                                                     Provider<GuideCore> guideCoreProvider,
                                                     Provider<Tracker> trackerProvider,
                                                     Provider<Context> contextProvider,
                                                     Provider<BcookieManager> sessionStoreProvider) {
        return new PushTopicRegistrarFactory(pushClientProvider, guideCoreProvider, trackerProvider,
                contextProvider, sessionStoreProvider);
    }
}
