/*
 * Dagger factory that builds a VideoCacheManager from the Application held by AppModule.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


import com.yahoo.mobile.client.android.yvideosdk.player.VideoCacheManager;

public final class ClientConfigFactory implements Factory<VideoCacheManager> {
    private final AppModule module;

    private ClientConfigFactory(AppModule module) {
        // The assert runs only with Java assertions enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public VideoCacheManager get() {
        // module.application is read on each get and a new VideoCacheManager is built each time,
        // so the null check cannot fail.
        return Preconditions.checkNotNull(
                new VideoCacheManager(module.application),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoCacheManager> create(AppModule module) {
        return new ClientConfigFactory(module);
    }
}
