/*
 * Turns video metadata already held in the options into a video list without a network request.
 * createRequest filters the supplied playback states, passes the remaining videos to the callback
 * on the calling thread, and returns null so the caller starts nothing.
 */
package com.yahoo.mobile.client.android.yvideosdk.network;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.VideoPlaybackState;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that eases video metadata fetching.
 */
class MetadataVideosFetcher extends BaseVideoFetcher {
    private static final String TAG = MetadataVideosFetcher.class.getSimpleName();

    public MetadataVideosFetcher(final InputOptions options,
                                 final PlaybackAnalytics tracker,
                                 final int attempt,
                                 final VideoListCallback listener) {

        super(options, tracker, attempt, listener);
    }

    @Override
    public final YVideoFetchRequest createRequest() {
        new StringBuilder("getVideosFetchRequest ").append(this);

        List<YVideo> list = new ArrayList<>();

        // An empty metadata list never calls the callback, while a non-empty list whose entries
        // are all filtered out calls it with an empty list.
        if (!options.getVideoMetadataList().isEmpty()) {
            for (VideoPlaybackState state : options.getVideoMetadataList()) {
                // An entry is kept only if it has info, no error flag and a non-null video URL.
                if (state.info != null && !state.hasError
                        && (state.info != null ? state.info.getVideoUrl() : null) != null) {
                    list.add(state.info.video);
                }
            }
            listener.onVideosFetched(list);
        }

        //TODO: Does this class and DirectUrlFetcher class really make sense?
        return null;
    }
}
