/*
 * Dagger factory that builds an AppContextHolder around the Context from its provider.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;


import com.yahoo.mobile.client.android.yvideosdk.AppContextHolder;


public final class ResourceHelperFactory implements Factory<AppContextHolder> {
    private final ProvidersModule module;

    private final Provider<Context> contextProvider;

    private ResourceHelperFactory(ProvidersModule module, Provider<Context> contextProvider) {
        // The asserts run only with Java assertions enabled; otherwise a null provider fails later
        // inside get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppContextHolder get() {
        // The context is fetched per call and each call builds a new AppContextHolder, so
        // checkNotNull never throws here.
        Context context = contextProvider.get();
        return Preconditions.checkNotNull(
                new AppContextHolder(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppContextHolder> create(ProvidersModule module,
                                               Provider<Context> contextProvider) {
        return new ResourceHelperFactory(module, contextProvider);
    }
}
