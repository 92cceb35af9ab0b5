package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter;

import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxHelper;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter.section.SectionSource;

import java.util.List;

/**
 * Each get() builds a new LightboxAdapter from values fetched from the three providers at that
 * moment. No instance is kept.
 */
public final class LightboxAdapterFactory implements a.a.b_2<LightboxAdapter> {

    private final a.a_2<LightboxAdapter> injector;

    private final javax.a.a_2<AutoPlayManager> modelProvider;

    private final javax.a.a_2<List<SectionSource>> sectionSourcesProvider;

    private final javax.a.a_2<LightboxHelper> helperProvider;

    private LightboxAdapterFactory(a.a_2<LightboxAdapter> injector,
                                   javax.a.a_2<AutoPlayManager> modelProvider, javax.a.a_2<List<SectionSource>> sectionSourcesProvider,
                                   javax.a.a_2<LightboxHelper> helperProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider is stored
        // and fails later in get().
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
        return (LightboxAdapter) a.a.c_2.a(injector, new LightboxAdapter(
                modelProvider.get(), sectionSourcesProvider.get(), helperProvider.get()));
    }

    /**
     * The only way to obtain a factory, because the constructor is private.
     */
    public static a.a.b_2<LightboxAdapter> create(a.a_2<LightboxAdapter> injector,
                                                  javax.a.a_2<AutoPlayManager> modelProvider,
                                                  javax.a.a_2<List<SectionSource>> sectionSourcesProvider,
                                                  javax.a.a_2<LightboxHelper> helperProvider) {
        return new LightboxAdapterFactory(injector, modelProvider, sectionSourcesProvider, helperProvider);
    }
}
