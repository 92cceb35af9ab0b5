/*
 * Inflates the generic list layout into the given parent and sets up its RecyclerView with the
 * injected layout manager, spacing decoration and video adapter. A single
 * ViewVisibilityScrollListener receives both scroll and child-attach events and passes visibility
 * reports to the click handler and data listener. `savedState` holds list state that
 * SearchController restores once, when the next card arrives.
 */
package com.yahoo.mobile.client.android.guide.browse;

import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide.support.ViewVisibilityScrollListener;

/**
 * Controls a generic vertical list of videos.
 */
public final class GenericListView {

    public final GridLayoutManager layoutManager;

    /**
     * Set by the owner before data arrives; SearchController applies it to `layoutManager` on the
     * next card and then clears it.
     */
    public Parcelable savedState;

    RecyclerView recyclerView;

    VideoAdapter adapter;

    public GenericListView(final GridSpacingDecoration itemDecoration,
                           final ViewGroup parent,
                           final VideoAdapter videoAdapter,
                           final GridLayoutManager layoutManager,
                           final VideoClickHandler clickHandler,
                           final ViewVisibility dataListener) {

        // With attachToRoot true, inflate returns the parent itself, so the lookup below searches
        // the whole parent.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_generic_list, parent, true);
        this.adapter = videoAdapter;
        this.layoutManager = layoutManager;

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        // The layout manager and decoration are attached before the adapter, so the first layout
        // pass already uses the grid and its spacing.
        recyclerView.setAdapter(adapter);

        // Register click and visibility Scroll listener
        ViewVisibilityScrollListener visibilityScrollListener = new ViewVisibilityScrollListener(clickHandler, dataListener);
        // The same listener instance is registered under both of its types.
        recyclerView.addOnScrollListener(visibilityScrollListener);
        // Registering for attach events as well reports items that appear without any scrolling,
        // such as the first screenful.
        recyclerView.addOnChildAttachStateChangeListener(visibilityScrollListener);
    }
}
