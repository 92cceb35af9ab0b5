/*
 * Declares the single method that injects a WatchlistActivity's dependencies.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.WatchlistActivity;

public interface WatchlistActivityInjector {

    void inject(WatchlistActivity activity);
}
