/*
 * Binds a list of videos to RecyclerView rows, each a container holding a tap overlay into which
 * the AutoPlayManager attaches a player built from LightboxHelper's InputOptions. Row sizing is
 * fixed when a holder is created, from the orientation at that moment, and taps on any overlay go
 * to the adapter's single itemClickListener.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that supports video thumbnails and playback
 */

public final class LightboxAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by getItemCount and onBindViewHolder; the adapter never fills this list
     * itself, so whoever edits it must also notify the adapter for RecyclerView to redraw.
     */
    final List<YVideo> videos = new ArrayList<>();
    ItemClickListener itemClickListener;
    private final AutoPlayManager playerHost;
    private final LightboxHelper helper;

    public LightboxAdapter(AutoPlayManager autoPlayManager, LightboxHelper helper) {
        playerHost = autoPlayManager;
        this.helper = helper;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        ItemViewHolder holder = (ItemViewHolder) itemViewHolder;

        YVideo yVideo = videos.get(i);
        InputOptions inputOptions = helper.buildInputOptions(yVideo);

        // The presentation goes into the overlay, not the container, so the player sits inside the
        // same view that takes taps.
        playerHost.attachPresentation(holder.clickOverlay, inputOptions, yVideo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Read once per holder; holders created before a rotation keep the old sizing because
        // layout params are set only in the ItemViewHolder constructor.
        int orientation = context.getResources().getConfiguration().orientation;
        View view = LayoutInflater.from(context).inflate(R.layout.yahoo_videosdk_lightbox_default_item, viewGroup, false);
        return new ItemViewHolder(view, orientation);
    }

    /**
     * Search the adapters video listing for the index of a video ID
     *
     * @param siteId site Id of the video
     * @return position of the video
     */
    public int indexOfVideo(String siteId) {
        // A null or empty site id, or one not in the list, gives NO_POSITION; for site ids a, b, c
        // a query for b returns 1, and on duplicates the first match wins.
        if (!TextUtils.isEmpty(siteId)) {
            for (int i = 0; i < videos.size(); i++) {
                if (siteId.equals(videos.get(i).getSiteId())) {
                    return i;
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Handle tap event listener
     */
    public interface ItemClickListener {
        void onItemClicked();
    }

    /**
     * View holder with the video container and the overlay that receives taps
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FrameLayout container;
        private FrameLayout clickOverlay;

        public ItemViewHolder(View itemView, int orientation) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.lightbox_video);
            clickOverlay = new FrameLayout(container.getContext());
            // In landscape the container fills the parent, and the overlay gets no explicit
            // params, so FrameLayout's match-parent defaults apply when it is added.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                container.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                container.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                clickOverlay = new FrameLayout(container.getContext());
                // In portrait the overlay is 70% of the screen height, rounded: a 1920 pixel
                // screen gives Math.round(1344.0) = 1344 pixels, and the container wraps it.
                int height = container.getResources().getDisplayMetrics().heightPixels;
                clickOverlay.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Math.round(height * 0.7f)));
            }

            container.addView(clickOverlay);
            clickOverlay.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ItemClickListener listener = itemClickListener;
            getAdapterPosition();
            listener.onItemClicked();
        }
    }
}
