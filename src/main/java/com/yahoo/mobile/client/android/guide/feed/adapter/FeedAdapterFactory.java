/*
 * Dagger factory that builds a FeedAdapter from a CardPresenter provider and a FeedItemList
 * provider, then runs the members injector on it. Each get call pulls fresh values from both
 * providers and returns a new adapter. create is the only public way to build the factory.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FeedAdapterFactory implements Factory<FeedAdapter> {

    private final MembersInjector<FeedAdapter> membersInjector;
    private final Provider<CardPresenter> paramsProvider;
    private final Provider<FeedItemList> rowsProvider;

    @Override public final FeedAdapter get() {
        return MembersInjectors.injectMembers(membersInjector,
                new FeedAdapter(paramsProvider.get(), rowsProvider.get()));
    }

    private FeedAdapterFactory(
            MembersInjector<FeedAdapter> membersInjector,
            Provider<CardPresenter> paramsProvider,
            Provider<FeedItemList> rowsProvider) {
        // These null checks are Java assertions, so they run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert paramsProvider != null;
        this.paramsProvider = paramsProvider;
        assert rowsProvider != null;
        this.rowsProvider = rowsProvider;
    }

    public static Factory<FeedAdapter> create(
            MembersInjector<FeedAdapter> membersInjector,
            Provider<CardPresenter> paramsProvider,
            Provider<FeedItemList> rowsProvider) {
        return new FeedAdapterFactory(membersInjector, paramsProvider, rowsProvider);
    }
}
