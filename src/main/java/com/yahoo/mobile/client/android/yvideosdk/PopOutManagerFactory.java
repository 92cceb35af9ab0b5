/*
 * Dagger factory that builds a new PlayerSink from the provided Context on every get(). Whether
 * one instance is shared depends on how the component scopes this factory.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PopOutManagerFactory implements Factory<PlayerSink> {
    private final Provider<Context> contextProvider;

    @Override
    public final PlayerSink get() {
        return new PlayerSink(contextProvider.get());
    }


    private PopOutManagerFactory(Provider<Context> provider) {
        assert provider != null;
        this.contextProvider = provider;
    }

    public static Factory<PlayerSink> create(Provider<Context> provider) {
        return new PopOutManagerFactory(provider);
    }
}
