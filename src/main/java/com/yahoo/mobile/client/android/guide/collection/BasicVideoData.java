/*
 * Pairs a video with its position; both fields are final and are set only in the constructor.
 * CollectionAdapter.setVideos creates one of these per video, so the position matches the video's
 * index in the list it was given.
 */
package com.yahoo.mobile.client.android.guide.collection;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

public class BasicVideoData {
    public BasicVideoData(GsonBasicVideo video, int position) {
        this.video = video;
        this.position = position;
    }

    private final GsonBasicVideo video;

    public GsonBasicVideo getVideo() {
        return video;
    }

    public int getPosition() {
        return position;
    }

    private final int position;
}
