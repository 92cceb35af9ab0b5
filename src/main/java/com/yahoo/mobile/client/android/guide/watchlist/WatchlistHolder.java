/*
 * Plain holder of watchlist objects whose package-private fields are set by
 * WatchlistHolderMembersInjector, not by a constructor.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide.WatchlistActivity;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

/**
 * Holds the injected watchlist dependencies.
 */
public final class WatchlistHolder {
    WatchlistItems state;
    WatchlistActivity activity;
    WatchlistManager manager;
    Tracker tracker;
}
