/*
 * Dagger factory that supplies the application context of AppModule's Application.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;


public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    private ContextFactory(AppModule module) {
        // The assert runs only with Java assertions enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        // If getApplicationContext returns null, checkNotNull throws NullPointerException with
        // this message instead of handing null to dependents.
        return Preconditions.checkNotNull(
                module.application.getApplicationContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
