/*
 * Makes a new MovieDetailAdapter on every get(). The adapter is built with an item view factory
 * from factoryProvider, then passed through the members injector, and the injected adapter is
 * returned.
 */
package com.yahoo.mobile.client.android.guide.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MovieDetailAdapterProvider implements Factory<MovieDetailAdapter> {
    private final MembersInjector<MovieDetailAdapter> membersInjector;

    private final Provider<MovieDetailAdapter.ItemViewFactory> factoryProvider;

    @Override
    public final MovieDetailAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new MovieDetailAdapter(factoryProvider.get()));
    }

    private MovieDetailAdapterProvider(MembersInjector<MovieDetailAdapter> membersInjector,
            Provider<MovieDetailAdapter.ItemViewFactory> factoryProvider) {
        // Asserts run only when assertions are enabled. Otherwise a null argument surfaces at the
        // first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert factoryProvider != null;
        this.factoryProvider = factoryProvider;
    }

    public static Factory<MovieDetailAdapter> create(
            MembersInjector<MovieDetailAdapter> membersInjector,
            Provider<MovieDetailAdapter.ItemViewFactory> factoryProvider) {
        return new MovieDetailAdapterProvider(membersInjector, factoryProvider);
    }
}
