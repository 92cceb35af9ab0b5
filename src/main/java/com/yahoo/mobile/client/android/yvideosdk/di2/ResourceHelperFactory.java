package com.yahoo.mobile.client.android.yvideosdk.di2;

import android.content.Context;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.AppContextHolder;

import javax.a.a_2;

/**
 * Each get() wraps the context currently returned by contextProvider in a new AppContextHolder.
 */
public final class ResourceHelperFactory implements b_2<AppContextHolder> {
    private final ProvidersModule module;

    private final a_2<Context> contextProvider;

    /**
     * The arguments are asserted only when assertions are enabled.
     */
    private ResourceHelperFactory(ProvidersModule module, a_2<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppContextHolder get() {
        Context context = contextProvider.get();
        return d_2.a(
                new AppContextHolder(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<AppContextHolder> create(ProvidersModule module,
                                               a_2<Context> contextProvider) {
        return new ResourceHelperFactory(module, contextProvider);
    }
}
