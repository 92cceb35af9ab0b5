/*
 * Inflates the generic list layout into a host view and wires the given layout manager, item
 * decoration and adapter onto its RecyclerView. The adapter, layout manager and savedState stay
 * reachable so that WatchDataLoader can refill the adapter and restore the scroll position once
 * data arrives.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;

public final class GenericListView {

    final WatchServiceAdapter adapter;
    private final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    /**
     * Held until the next data load applies it to the layout manager, which then clears it.
     */
    public Parcelable savedState;

    public GenericListView(
            ViewGroup hostView,
            LinearLayoutManager layoutManager,
            WatchServiceAdapter adapter,
            RowSpacingDecoration decoration) {
        LayoutInflater inflater = LayoutInflater.from(hostView.getContext());
        // With attachToRoot true, inflate returns the host view itself, so the RecyclerView is
        // looked up inside the host.
        View self = inflater.inflate(R.layout.module_generic_list, hostView, true);
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        recyclerView = (RecyclerView) self.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

}
