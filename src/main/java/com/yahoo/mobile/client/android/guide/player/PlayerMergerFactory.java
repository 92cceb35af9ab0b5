/*
 * Dagger factory singleton that returns a new, stateless PlayerMerger on every get().
 */
package com.yahoo.mobile.client.android.guide.player;

import dagger.internal.Factory;

public enum PlayerMergerFactory implements Factory<PlayerMerger> {
    INSTANCE;

    @Override public PlayerMerger get() {
        return new PlayerMerger();
    }

    public static Factory<PlayerMerger> create() {
        return INSTANCE;
    }
}
