package com.yahoo.mobile.client.android.guide.feed.item;

import android.view.View;

import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

/**
 * Callback when hero module is clicked
 */
public interface OnHeroClickListener {

    /**
     * Called when hero is clicked
     */
    void onHeroClick(View view, GsonFeeds.Header header);
}
