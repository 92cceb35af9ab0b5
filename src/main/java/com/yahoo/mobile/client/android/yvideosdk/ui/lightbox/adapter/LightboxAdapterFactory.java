/*
 * Dagger factory for LightboxAdapter. create() stores the member injector and the three providers.
 * Each get() pulls fresh values from the providers, builds a new adapter and runs member injection
 * on it before returning it.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxHelper;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.LightboxListener;

import java.util.List;

public final class LightboxAdapterFactory implements Factory<LightboxAdapter> {

    private final MembersInjector<LightboxAdapter> injector;

    private final Provider<AutoPlayManager> modelProvider;

    private final Provider<List<LightboxListener>> sectionSourcesProvider;

    private final Provider<LightboxHelper> helperProvider;

    private LightboxAdapterFactory(MembersInjector<LightboxAdapter> injector,
                                   Provider<AutoPlayManager> modelProvider, Provider<List<LightboxListener>> sectionSourcesProvider,
                                   Provider<LightboxHelper> helperProvider) {
        // These asserts run only when assertions are enabled. Otherwise null arguments are stored
        // unchecked and fail later in get().
        assert injector != null;
        this.injector = injector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert sectionSourcesProvider != null;
        this.sectionSourcesProvider = sectionSourcesProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public LightboxAdapter get() {
        // Nothing is cached: every call returns a new adapter built from whatever the providers
        // supply at that moment.
        return (LightboxAdapter) MembersInjectors.injectMembers(injector, new LightboxAdapter(
                modelProvider.get(), sectionSourcesProvider.get(), helperProvider.get()));
    }

    /**
     * Public entry point, since the constructor is private.
     */
    public static Factory<LightboxAdapter> create(MembersInjector<LightboxAdapter> injector,
                                                  Provider<AutoPlayManager> modelProvider,
                                                  Provider<List<LightboxListener>> sectionSourcesProvider,
                                                  Provider<LightboxHelper> helperProvider) {
        return new LightboxAdapterFactory(injector, modelProvider, sectionSourcesProvider, helperProvider);
    }
}
