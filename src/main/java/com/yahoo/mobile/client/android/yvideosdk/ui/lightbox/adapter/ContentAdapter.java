/*
 * Adapts a list of section providers into one flat list. Each provider covers a run of consecutive
 * positions, and its span count serves as the view type.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.ViewHolderProvider;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Contextual card recycler view adapter
 */
public final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ViewHolderProvider> items = new ArrayList<>();
    private Presentation presentation;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns the holder of the first provider whose span count equals the view type, or null
        // if none matches. Two providers with the same span count resolve to the first.
        for (ViewHolderProvider section : items) {
            if (section.getSpanCount() == viewType) {
                return section.getHolder();
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (ViewHolderProvider section : items) {
            int count = section.getItemCount();
            if (position < count) {
                break;
            } else {
                position -= count;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the providers, subtracting each count. With counts 2 and 3, position 3 passes the
        // first (3 - 2 = 1) and takes the second provider's span count. Positions past the total
        // fall back to the default type.
        for (ViewHolderProvider section : items) {
            int count = section.getItemCount();
            if (position < count) {
                return section.getSpanCount();
            } else {
                position -= count;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ViewHolderProvider section : items) {
            count += section.getItemCount();
        }
        return count;
    }

    /**
     * Replaces all providers with the given ones and redraws everything through
     * notifyDataSetChanged.
     */
    public void setItems(List<ViewHolderProvider> items, Presentation presentation) {
        this.items.clear();
        this.items.addAll(items);
        this.presentation = presentation;
        notifyDataSetChanged();
    }
}
