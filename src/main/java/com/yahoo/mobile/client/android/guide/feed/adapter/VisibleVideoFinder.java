/*
 * Scroll listener that maps a RecyclerView layout position to the clip holder there, for the
 * autoplay logic in its base class.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.support.v7.widget.RecyclerView;

import com.yahoo.mobile.client.android.guide.support.OvershootOnScrollListener;
import com.yahoo.mobile.client.android.guide.viewholder.ClipViewHolder;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

public final class VisibleVideoFinder extends OvershootOnScrollListener {

    public VisibleVideoFinder(AutoPlayManager autoPlayManager) {
        super(autoPlayManager);
    }

    @Override
    public final ClipViewHolder getItemViewHolder(RecyclerView parent, int index) {
        // Returns null when no holder is laid out at that position, or when its binder is not a
        // ClipViewHolder, as with title and program rows.
        final FeedAdapter.FeedViewHolder holder = (FeedAdapter.FeedViewHolder) parent.findViewHolderForLayoutPosition(index);
        if (holder != null) {
            final FeedAdapter.FeedViewHolder.CardBinder renderer = holder.binder;
            if (renderer instanceof ClipViewHolder) {
                return (ClipViewHolder) renderer;
            }
        }
        return null;
    }
}
