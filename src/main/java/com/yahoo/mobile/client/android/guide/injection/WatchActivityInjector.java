/*
 * Declares injection into a WatchActivity and also exposes a watch data loader from the
 * implementing component, for code that needs the loader directly.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.WatchActivity;
import com.yahoo.mobile.client.android.guide.watchlist2.WatchDataLoader;

public interface WatchActivityInjector {

    void inject(WatchActivity activity);

    WatchDataLoader getWatchDataLoader();
}
