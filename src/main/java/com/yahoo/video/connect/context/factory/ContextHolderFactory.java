/*
 * Builds a new ContextHolder around whatever Context the injected provider returns, one holder per
 * get() call. The constructor is private, so create() is the only way to obtain this factory.
 */
package com.yahoo.video.connect.context.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class ContextHolderFactory implements Factory<ContextHolder> {
    private final Provider<Context> contextProvider;

    @Override
    public ContextHolder get() {
        return new ContextHolder(contextProvider.get());
    }

    private ContextHolderFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<ContextHolder> create(Provider<Context> contextProvider) {
        return new ContextHolderFactory(contextProvider);
    }
}
