package com.yahoo.mobile.client.android.guide.detail;

import android.support.v7.widget.RecyclerView;

import com.yahoo.mobile.client.android.guide.viewholder.ClipViewHolder;
import com.yahoo.mobile.client.android.guide.support.OvershootOnScrollListener;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

/**
 * This extension to the generic {@link OvershootOnScrollListener} provides a way for
 * it to do a lookup in the adapter and find the {@link ClipViewHolder} bound at a position.
 */
public final class BindableLookup extends OvershootOnScrollListener {

    /**
     * The auto-play manager is handed to the superclass.
     */
    public BindableLookup(final AutoPlayManager sdkConfig) {
        super(sdkConfig);
    }

    @Override
    public ClipViewHolder getItemViewHolder(final RecyclerView list, final int position) {
        // Returns null when no holder exists at the position or the bound module is not a clip,
        // such as a description row.
        final RecyclerView.ViewHolder holder = list.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            // Assumes every holder in the list comes from BindableViewHolderFactory.
            final Bindable bindable = ((BindableViewHolderFactory.ViewHolder) holder).getBindable();
            if (bindable instanceof ClipViewHolder) {
                return (ClipViewHolder) bindable;
            }
        }
        return null;
    }
}
