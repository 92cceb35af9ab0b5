package com.yahoo.mobile.client.android.guide.feed.item;

import com.yahoo.mobile.client.android.guide.inject.PerFeedItem;

@PerFeedItem
public class FeedItemUtil {
    public static final int ROW_LENGTH = 3;

    /**
     * Folds a position above {@link #ROW_LENGTH} back to a position of at most {@link #ROW_LENGTH}.
     */
    public int adjustPosition(int position, int count) {
        // Position 10 with count 2 steps 10, 7, 4 and returns 2. Position 7 with count 10 returns
        // 3.
        if (position <= ROW_LENGTH) {
            return position;
        }
        if (position == 4) {
            return 2;
        }
        if (position - count <= ROW_LENGTH) {
            return ROW_LENGTH;
        }
        return adjustPosition(position - ROW_LENGTH, count);
    }
}
