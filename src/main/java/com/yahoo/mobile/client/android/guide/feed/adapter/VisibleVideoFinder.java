package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.support.v7.widget.RecyclerView;

import com.yahoo.mobile.client.android.guide.support.OvershootOnScrollListener;
import com.yahoo.mobile.client.android.guide.viewholder.ClipViewHolder;

public final class VisibleVideoFinder extends OvershootOnScrollListener {

    public VisibleVideoFinder(com.yahoo.mobile.client.android.yvideosdk.h.a_2 autoPlayManager) {
        super(autoPlayManager);
    }

    /**
     * Returns the holder's binder when it is a ClipViewHolder, else null. A missing holder also
     * gives null.
     */
    @Override
    protected final ClipViewHolder getItemViewHolder(RecyclerView parent, int index) {
        final FeedAdapter.FeedViewHolder holder = (FeedAdapter.FeedViewHolder) parent.a(index, false);
        if (holder != null) {
            final FeedAdapter.FeedViewHolder.CardBinder renderer = holder.binder;
            if (renderer instanceof ClipViewHolder) {
                return (ClipViewHolder) renderer;
            }
        }
        return null;
    }
}
