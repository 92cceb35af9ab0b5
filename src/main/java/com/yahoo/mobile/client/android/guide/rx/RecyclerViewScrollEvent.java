/*
 * Immutable record of one scroll callback: the view and the dx and dy it reported.
 */
package com.yahoo.mobile.client.android.guide.rx;

import android.support.v7.widget.RecyclerView;

/**
 * An event for when a {@link RecyclerView} scrolls
 */
public class RecyclerViewScrollEvent {
    private final RecyclerView recyclerView;
    /**
     * Pixels scrolled horizontally and vertically in that callback.
     */
    private final int dx;
    private final int dy;

    public RecyclerViewScrollEvent(RecyclerView recyclerView, int dx, int dy) {
        this.recyclerView = recyclerView;
        this.dx = dx;
        this.dy = dy;
    }
}
