package com.yahoo.mobile.client.android.guide.feed.adapter;

import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

/**
 * Callback taking a feed header
 */
public interface HeaderCallback {

    /**
     * Receives the header of a feed.
     */
    void onHeader(GsonFeeds.Header header);
}
