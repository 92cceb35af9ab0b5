package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2;

import android.support.v7.widget.RecyclerView;

/**
 * An interface to allow retrieval of list-specific holder.
 */
public interface ViewHolderProvider<T extends RecyclerView.ViewHolder> {
    /**
     * Reports the grid span count and the item count for the list this provider serves.
     */
    public int getSpanCount();
    public int getItemCount();
    public T getHolder();
}
