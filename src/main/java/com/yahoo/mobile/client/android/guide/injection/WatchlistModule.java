/*
 * Holds the watchlist activity and a drawable key, and offers static builders for an image
 * selector and an item touch helper. The key may be null, in which case the drawable factory
 * supplies null instead of loading.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.yahoo.mobile.client.android.guide.WatchlistActivity;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallback;
import com.yahoo.mobile.client.android.guide_core.GsonImage;

public class WatchlistModule {
    final WatchlistActivity activity;
    final String key;

    public WatchlistModule(WatchlistActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    /**
     * Static; every call returns a new two-thirds selector.
     */
    static ImageSelector<GsonImage> provideImages() {
        return new ImageSelector.TwoThirdsSelector();
    }
    /**
     * Static; every call wraps the given callback in a new ItemTouchHelper.
     */
    static ItemTouchHelper provideItemTouchHelper(ItemTouchCallback callback) {
        return new ItemTouchHelper(callback);
    }

}
