package com.yahoo.mobile.client.android.guide.mood;

/**
 * Every get() builds a new StableIdAdapter. The value returned is what a.a.c_2.a gives for
 * adapterReference and that adapter, cast back.
 */
public final class StableIdAdapterFactory implements a.a.b_2 {
    private final a.a_2<StableIdAdapter> adapterReference;
    private final javax.a.a_2<VideoClickListener> clickListenerProvider;

    @Override
    public final Object get() {
        return (StableIdAdapter) a.a.c_2.a(this.adapterReference, new StableIdAdapter(this.clickListenerProvider.get()));
    }

    private StableIdAdapterFactory(a.a_2<StableIdAdapter> membersInjector, javax.a.a_2<VideoClickListener> provider) {
        assert membersInjector != null;
        this.adapterReference = membersInjector;
        assert provider != null;
        this.clickListenerProvider = provider;
    }

    public static a.a.b_2<StableIdAdapter> create(a.a_2<StableIdAdapter> membersInjector, javax.a.a_2<VideoClickListener> provider) {
        return new StableIdAdapterFactory(membersInjector, provider);
    }
}
