/*
 * A single enum constant acts as a stateless factory that returns a new AssetJsonLoader on every
 * get().
 */
package com.yahoo.mobile.client.android.guide_core;

public enum AssetUtils_Factory implements dagger.internal.Factory<AssetJsonLoader> {
    INSTANCE;

    @Override
    public AssetJsonLoader get() {
        return new AssetJsonLoader();
    }

    public static dagger.internal.Factory<AssetJsonLoader> create() {
        return INSTANCE;
    }
}
