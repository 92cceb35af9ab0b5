/*
 * Inflates the generic list layout into the parent and sets up its RecyclerView with the injected
 * layout manager, decorator and adapter. The scroll state is saved under "scrollState". A restored
 * state is held until the next setPlayers, applied once the adapter has its data, then cleared.
 */
package com.yahoo.mobile.client.android.guide.watch;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerWatch;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.List;

@PerWatch
public class WatchView {
    private final LinearLayoutManager layoutManager;
    private final WatchAdapter adapter;
    private final RecyclerView recyclerView;
    private Parcelable scrollState;

    public WatchView(ViewGroup parent, LinearLayoutManager layoutManager, WatchAdapter adapter, WatchDecorator decorator) {
        // attachToRoot is true, so inflate returns the parent and the lookup below searches inside
        // it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_generic_list, parent, true);
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decorator);
        recyclerView.setAdapter(adapter);

    }

    public void saveState(Bundle bundle) {
        bundle.putParcelable("scrollState", layoutManager.onSaveInstanceState());
    }

    public void restoreState(Bundle bundle) {
        // If the key is missing this stores null, and setPlayers then restores nothing.
        scrollState = bundle.getParcelable("scrollState");
    }

    public void setPlayers(List<GsonExtendedMovie.Player> players) {
        adapter.setPlayers(players);
        // The saved state is applied after the adapter is filled, because restoring onto an empty
        // list would have nothing to scroll to. Clearing it keeps later loads from jumping back.
        if (scrollState != null) {
            layoutManager.onRestoreInstanceState(scrollState);
            scrollState = null;
        }
    }
}
