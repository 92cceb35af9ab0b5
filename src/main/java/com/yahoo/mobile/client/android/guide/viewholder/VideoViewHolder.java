/*
 * Renders a feed video tile and handles its clicks. The constructor inflates the tile and takes
 * the image loader and a half-width image selector from the hosting activity. bind expects a
 * VideoItem: it loads the chosen thumbnail, sets the content description and installs a click
 * listener. That listener reports the click to the VideoClickListener, then opens the detail
 * screen with the item's video list and position.
 */
package com.yahoo.mobile.client.android.guide.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.browse.VideoClickListener;
import com.yahoo.mobile.client.android.guide.browse.VideoItem;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

/**
 * Provides rendering and click handling for feed video tiles.
 */
public final class VideoViewHolder implements Bindable {

    final VideoClickListener callback;

    private final View itemView;
    private final ImageView thumbnail;
    private final ImageLoader imageLoader;
    /**
     * Picks an image URL sized for half the window width, using the activity's WindowManager.
     */
    private ImageSelector.HalfWidthSelector screenInfo;

    private final Navigator2 navigator;

    public VideoViewHolder(ViewGroup parent, VideoClickListener callback) {
        this.callback = callback;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_entities, parent, false);
        thumbnail = (ImageView) itemView.findViewById(R.id.image1);

        screenInfo = new ImageSelector.HalfWidthSelector(ContextUtils.getActivityFromView(parent).getWindowManager());

        // The parent must be hosted in a BaseGuideActivity, since the image loader and navigator
        // come from its component.
        AppComponent appComponent = ((BaseGuideActivity) ContextUtils.getActivityFromView(parent)).component;
        imageLoader = appComponent.getImageLoader();
        navigator = appComponent.getNavigator();
    }

    @Override // Bindable
    public View getView () {
        return itemView;
    }

    @Override // Bindable
    public void bind (Object item) {

        // Any item that is not a VideoItem (or null) throws ClassCastException here.
        final VideoItem vi = (VideoItem) item;

        // A null item returns early and leaves the views as they were last bound.
        if (vi == null) return;

        final GsonBasicVideo video = vi.video;
        if (video != null) {
            thumbnail.setVisibility(View.VISIBLE);
            String smallUrl = screenInfo.selectUrl(video.getImages());
            // The video title is passed along with the URL to the image loader's fallback load.
            imageLoader.loadWithFallback(thumbnail, smallUrl, video.getTitle());

            // The listener is set again on every bind, so it always captures the current item's
            // video and position.
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is notified first, then the detail screen opens on the same
                    // position within the item's full video list.
                    callback.onVideoClick(video, vi.position);
                    Navigator2.openDetail(ContextUtils.getActivityFromView(v), vi.videos, vi.position, null);
                }
            });

            itemView.setContentDescription(video.getTitle());
        } else {
            // INVISIBLE instead of GONE keeps the tile's space when a VideoItem has no video.
            thumbnail.setVisibility(View.INVISIBLE);
        }
    }

}
