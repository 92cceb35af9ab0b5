/*
 * Adapter that shows a list of videos as VideoItems in a RecyclerView. `setVideos` replaces the
 * whole list, wrapping each video with its index and the full list, and then redraws everything.
 * Each row's view holder wraps a VideoViewHolder that receives the click listener. Item ids come
 * from a hash of each video's TMS id.
 */
package com.yahoo.mobile.client.android.guide.browse;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.viewholder.VideoViewHolder;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A video adapter for a generic vertical list of videos.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //============================================
    // List of video items to display
    //============================================

    protected ArrayList<VideoItem> items = new ArrayList<>();

    /**
     * Passed to every VideoViewHolder created, so all rows report clicks to the same listener.
     */
    private final VideoClickListener listener;

    //============================================
    // Overrides
    //============================================

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        BindableViewHolderFactory.ViewHolder vh = (BindableViewHolderFactory.ViewHolder)holder;
        // A position past the end of the list binds null instead of throwing.
        VideoItem item = position < items.size() ? items.get(position) : null;
        vh.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new BindableViewHolderFactory.ViewHolder(new VideoViewHolder(parent, listener));
    }

    //============================================
    // Constructor
    //============================================

    public VideoAdapter(final VideoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Java picks this overload for a TrackingClickListener argument, as VideoAdapterFactory does;
     * both constructors only store the listener.
     */
    public VideoAdapter(final TrackingClickListener listener) {
        this.listener = listener;
    }

    //============================================
    // Public Methods
    //============================================

    public final void setVideos(final List<GsonBasicVideo> videos) {
        // Clearing first makes each call a full replacement, not an append; an empty list leaves
        // the adapter empty.
        items.clear();
        int pos = 0;
        for (GsonBasicVideo video : videos) {
            // Every item shares the same `videos` reference, and `pos` gives its index in it: the
            // third video gets position 2.
            items.add(new VideoItem(video, pos++, videos));
        }

        // A full data-set change rebinds every visible row, because no item-level diff is
        // computed.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(final int position) {
        // The id is the hash code of the TMS id string; any position past the list returns NO_ID.
        return position < items.size() ? items.get(position).video.getTmsId().hashCode() : RecyclerView.NO_ID;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
