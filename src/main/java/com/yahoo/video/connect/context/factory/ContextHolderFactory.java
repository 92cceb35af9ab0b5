package com.yahoo.video.connect.context.factory;

import android.content.Context;

public final class ContextHolderFactory implements a.a.b_2<ContextHolder> {
    private final javax.a.a_2<Context> contextProvider;

    @Override
    public ContextHolder get() {
        // A new holder is made per call, wrapping whatever contextProvider returns at that moment.
        return new ContextHolder(contextProvider.get());
    }

    private ContextHolderFactory(javax.a.a_2<Context> contextProvider) {
        // Enforced only when assertions are enabled; otherwise a null provider fails on the first
        // get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static a.a.b_2<ContextHolder> create(javax.a.a_2<Context> contextProvider) {
        return new ContextHolderFactory(contextProvider);
    }
}
