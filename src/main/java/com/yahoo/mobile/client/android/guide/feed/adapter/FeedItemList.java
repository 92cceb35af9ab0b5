/*
 * Holds the ordered feed rows in a list that starts empty, together with a Placeholder and a
 * VideoPlayerManager.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import java.util.ArrayList;

public final class FeedItemList {
    final Placeholder dataSource;
    final ArrayList<FeedItem> items = new ArrayList<>();
    final VideoPlayerManager videoPlayerManager;

    public FeedItemList(Placeholder dataSource, VideoPlayerManager videoPlayerManager) {
        this.dataSource = dataSource;
        this.videoPlayerManager = videoPlayerManager;
    }

    public final FeedItem getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to size minus one.
        return items.get(position);
    }
}
