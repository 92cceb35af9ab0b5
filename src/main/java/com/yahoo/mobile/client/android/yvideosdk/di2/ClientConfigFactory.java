package com.yahoo.mobile.client.android.yvideosdk.di2;

import a.a.b_2;
import a.a.d_2;

import com.yahoo.mobile.client.android.yvideosdk.player.VideoCacheManager;

/**
 * Every get() constructs a new VideoCacheManager from the module's application. Nothing is cached
 * here.
 */
public final class ClientConfigFactory implements b_2<VideoCacheManager> {
    private final AppModule module;

    private ClientConfigFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public VideoCacheManager get() {
        return d_2.a(
                new VideoCacheManager(module.application),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<VideoCacheManager> create(AppModule module) {
        return new ClientConfigFactory(module);
    }
}
