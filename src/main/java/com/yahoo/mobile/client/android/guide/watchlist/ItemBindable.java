/*
 * Fills one watchlist item row from a GsonBasicVideo: the constructor inflates a
 * WatchlistItemView, and bind writes the title and release year into its text views, then asks the
 * ImageLoader to load the image URL that the ImageSelector picked from the video's images into the
 * thumbnail.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;

public final class ItemBindable implements Bindable {
    private WatchlistItemView itemView;
    private ImageLoader imageLoader;
    private ImageSelector imageUrlSelector;

    private GsonBasicVideo video;

    @Override
    public void bind(Object data) {
        // Any data other than a GsonBasicVideo fails this cast with a ClassCastException; the
        // bound video is kept in the video field.
        final GsonBasicVideo boundVideo = (GsonBasicVideo) data;
        video = boundVideo;
        final String title = boundVideo.getTitle();
        final String releaseYear = boundVideo.getReleaseYear();
        final String imageUrl = imageUrlSelector.selectUrl(boundVideo.getImages());
        itemView.titleView.setText(title);
        itemView.releaseYearView.setText(releaseYear);
        imageLoader.load(itemView.thumbnailView, imageUrl);
     }

    public ItemBindable(BaseGuideActivity activity, ViewGroup parent, ImageLoader imageLoader, ImageSelector imageUrlSelector) {
        // The cast needs the root of watchlist_item_module to be a WatchlistItemView; passing
        // false leaves attaching the view to the RecyclerView.
        itemView = (WatchlistItemView) LayoutInflater.from(activity)
                .inflate(R.layout.watchlist_item_module, parent, false);
        this.imageLoader = imageLoader;
        this.imageUrlSelector = imageUrlSelector;
    }

    @Override
    public View getView() {
        return itemView;
    }
}
