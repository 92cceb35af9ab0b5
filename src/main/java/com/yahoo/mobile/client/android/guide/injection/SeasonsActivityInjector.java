package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.SeasonsActivity;

/**
 * Injects dependencies into {@link SeasonsActivity}.
 */
public interface SeasonsActivityInjector {

    /**
     * Fills SeasonsActivity's injected members. Call this before the activity uses them.
     */
    void inject(SeasonsActivity target);
}
