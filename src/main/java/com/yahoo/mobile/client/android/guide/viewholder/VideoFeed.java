package com.yahoo.mobile.client.android.guide.viewholder;

import com.yahoo.mobile.client.android.guide_core.model.Video;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Source of detailed video data used to populate each cell's video
 * information.
 */
public final class VideoFeed {

    /**
     * Callers get one emission of the empty list and then completion; there is nothing to wait
     * for.
     */
    public static Observable<List<Video>> getVideos() {
        // Always emits an empty list.
        List<Video> videos = new ArrayList<>();

        return Observable.just(videos);
    }
}
