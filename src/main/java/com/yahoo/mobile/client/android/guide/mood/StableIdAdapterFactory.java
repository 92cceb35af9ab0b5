/*
 * Dagger factory for StableIdAdapter: create() keeps a members injector and a click-listener
 * provider, and each get() builds an adapter around the listener that the provider returns.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Every get() builds a new StableIdAdapter. The value returned is what MembersInjectors.injectMembers gives for
 * adapterReference and that adapter, cast back.
 */
public final class StableIdAdapterFactory implements Factory<StableIdAdapter> {
    private final MembersInjector<StableIdAdapter> adapterReference;
    private final Provider<VideoClickListener> clickListenerProvider;

    @Override
    public final StableIdAdapter get() {
        // Each adapter gets whatever listener the provider returns at this moment; that listener
        // in turn holds a MoodPresenter.
        return MembersInjectors.injectMembers(this.adapterReference, new StableIdAdapter(this.clickListenerProvider.get()));
    }

    /**
     * The asserts run only when assertions are enabled; without them a null is stored and fails
     * later, in get().
     */
    private StableIdAdapterFactory(MembersInjector<StableIdAdapter> membersInjector, Provider<VideoClickListener> provider) {
        assert membersInjector != null;
        this.adapterReference = membersInjector;
        assert provider != null;
        this.clickListenerProvider = provider;
    }

    /**
     * The constructor is private, so this is the only entry point.
     */
    public static Factory<StableIdAdapter> create(MembersInjector<StableIdAdapter> membersInjector, Provider<VideoClickListener> provider) {
        return new StableIdAdapterFactory(membersInjector, provider);
    }
}
