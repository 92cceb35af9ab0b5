package com.yahoo.mobile.client.android.yvideosdk.di2;

import android.content.Context;

import a.a.b_2;
import a.a.d_2;

/**
 * Each get() returns the application context of the module's application, not an Activity context.
 */
public final class ContextFactory implements b_2<Context> {
    private final AppModule module;

    private ContextFactory(AppModule module) {
        // Asserts only run when assertions are enabled. Otherwise a null module is stored and
        // fails later, in get().
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return d_2.a(
                module.application.getApplicationContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
