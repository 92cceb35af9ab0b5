/*
 * Builds the watchlist screen inside the activity's content view. It inflates the layout, sets the
 * container background and applies system bar insets. It then wires the RecyclerView with a linear
 * layout, spacing, animations, the adapter and the touch helper. It keeps the WatchlistItems state
 * that WatchlistRefresher fills.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

/**
 * Inflates the watchlist layout and sets up its list of items.
 */
public final class WatchlistView {

    private final RecyclerView recyclerView;
    WatchlistItems state;

    public WatchlistView(BaseGuideActivity context, WatchlistAdapter adapter,
            SystemBarOffsets viewInsetter, SpacingItemDecoration decorator, Drawable background,
            ItemTouchHelper touchHelper, WatchlistItems state) {
        final int VIEW_ID = R.id.watchlist_items;

        // contextProvider's activity must already contain a ViewGroup with options.contentViewId,
        // or this cast or lookup fails. The layout is attached to that ViewGroup.
        final ViewGroup parent = (ViewGroup) context.findViewById(context.options.contentViewId);
        LayoutInflater.from(parent.getContext()).inflate(
                R.layout.module_watchlist, parent, true);
        View watchlistContainer = parent.findViewById(R.id.watchlist_container);
        // A null background falls back to plain black.
        if (background != null) {
            watchlistContainer.setBackground(background);
        } else {
            watchlistContainer.setBackgroundColor(android.graphics.Color.BLACK);
        }

        viewInsetter.applyViewInset(watchlistContainer);

        this.recyclerView = (RecyclerView) parent.findViewById(VIEW_ID);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.recyclerView.addItemDecoration(decorator);
        this.recyclerView.setFocusable(false);
        // This tells RecyclerView that adapter changes don't alter its own size, so it can skip a
        // relayout of itself.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(adapter);
        touchHelper.attachToRecyclerView(this.recyclerView);

        this.state = state;
    }

}
