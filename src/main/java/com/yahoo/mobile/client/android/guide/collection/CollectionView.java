/*
 * Inflates the list layout into a container and wires the RecyclerView to the layout manager, the
 * decorator, the adapter and the scroll listener. New videos go to the adapter. A scroll state
 * saved under "scrollState" is held until the next list arrives, then applied once and cleared.
 * restoreState stores that state, and setVideos consumes it after the model reloads.
 */
package com.yahoo.mobile.client.android.guide.collection;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.x;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerCollectionActivity;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

import java.util.List;

/**
 * Sole responsibility is to view the current view model
 */
@PerCollectionActivity
public class CollectionView {
    private final x layoutManager;
    RecyclerView recyclerView;
    private CollectionAdapter adapter;

    private Parcelable savedScrollState;

    public CollectionView(
            CollectionDecorator decorator,
            ViewGroup container,
            CollectionAdapter adapter,
            x layoutManager,
            CollectionScrollListener scrollListener) {
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // attachToRoot is true, so inflate returns the container itself, and findViewById below
        // searches the whole container.
        final View v = inflater.inflate(R.layout.module_generic_list, container, true);

        this.adapter = adapter;
        this.layoutManager = layoutManager;

        this.recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        // The wiring happens here, before any data arrives; setVideos only replaces the adapter's
        // contents.
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(decorator);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(scrollListener);
    }


    public void setVideos(List<GsonBasicVideo> videos) {
        this.adapter.setVideos(videos);

        // Applied after the adapter holds the new items, so there is content to restore against.
        // It is then cleared so that later reloads, such as those from setParams, keep the current
        // scroll position.
        if (savedScrollState != null) {
            layoutManager.a(savedScrollState);
            savedScrollState = null;
        }
    }

    public void saveState(Bundle outState) {
        // Stores whatever c() returns; restoreState reads it back under the same key.
        outState.putParcelable("scrollState", layoutManager.c());
    }

    public void restoreState(Bundle savedInstanceState) {
        // Null when the key is absent, in which case setVideos restores nothing.
        savedScrollState = savedInstanceState.getParcelable("scrollState");
    }
}
