/*
 * Binds a feed video row to the clip view it inherits, and reports a clip play to the tracker when
 * the user interacts with it.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.text.Html;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.viewholder.ClipViewHolder;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

public final class VideoCardHolder extends ClipViewHolder implements FeedAdapter.FeedViewHolder.CardBinder {

    private String videoId;

    private String cardId;

    private final int position;

    private final Tracker tracker;

    @Override public final void bind(Object video) {
        final FeedItem.VideoItem videoItem = (FeedItem.VideoItem) video;
        // The video id and the card id, which comes from the item's label, are kept for
        // onUserInteraction.
        videoId = videoItem.video.getId();
        cardId = videoItem.label;
        // The title is parsed as HTML and flattened to plain text, so markup and entities such as
        // &amp; do not appear in the clip title.
        bindClip(videoId,
                Html.fromHtml(videoItem.video.getTitle()).toString(),
                videoItem.title,
                videoItem.video.getOriginalThumbnail(),
                "feed-content");
    }

    /** There's a video in this card */
    public VideoCardHolder(final ViewGroup parent, VideoPlayerManager videoPlayerManager,
                            Tracker actions,
                            final AutoPlayManager autoPlayManager,
                            int viewType) {
        super(parent, videoPlayerManager, autoPlayManager);
        this.tracker = actions;
        this.position = viewType;
    }

    @Override
    public final void onUserInteraction() {
        // No event is sent until bind has set a video id.
        if (videoId != null) {
            tracker.trackFeedClipPlay(cardId, videoId);
        }
    }
}
