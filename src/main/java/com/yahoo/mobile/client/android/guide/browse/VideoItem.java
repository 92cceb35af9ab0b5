package com.yahoo.mobile.client.android.guide.browse;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

import java.util.List;

/** Wrapper object that holds a video together with its position and the list it belongs to. */
public final class VideoItem {

    public final GsonBasicVideo video;

    // the position in the video list
    public final int position;

    // the full video list this item belongs to
    public final List<GsonBasicVideo> videos;

    /**
     * Built by VideoAdapter.setVideos, where position is the index of video in videos and videos
     * is the caller's list itself, shared by every item from that call.
     */
    public VideoItem(final GsonBasicVideo video,
                     final int position,
                     final List<GsonBasicVideo> videos) {
        this.video = video;
        this.position = position;
        this.videos = videos;
    }
}
