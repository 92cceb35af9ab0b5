/*
 * Fetches related videos in two stages. createRequest builds a related-videos request whose
 * callback is the inner RelatedVideosListener. When that request delivers its list, the listener
 * drops unplayable entries, collects their ids and starts a second stream request, which reports
 * to the callback passed to the constructor. Start index and page size choose which page of
 * related results is asked for, and default to 0 and 20.
 */
package com.yahoo.mobile.client.android.yvideosdk.network;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.SapiVideoCallbackListenerWithRelatedVideoInstrumentation;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.VideosFetchRequest;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;
import com.yahoo.mobile.client.android.yvideosdk.util.ScreenUtils;
import com.yahoo.mobile.client.android.yvideosdk.util.VideoListUtils;

import java.util.List;

/**
 * Class that fetches related videos to the current video playing.
 */
class RelatedVideosFetcher extends BaseVideoFetcher {
    private static final String TAG = RelatedVideosFetcher.class.getSimpleName();
    private static int DEFAULT_START_INDEX = 0;
    private static int DEFAULT_PAGE_SIZE = 20;

    /**
     * Replaced with a new listener each time createRequest runs.
     */
    private RelatedVideosListener listener2;
    private int startIndex;
    private int pageSize;

    public RelatedVideosFetcher(final InputOptions options,
                                final PlaybackAnalytics tracker,
                                final int attempt,
                                final VideoListCallback listener,
                                int startIndex,
                                int pageSize) {

        super(options, tracker, attempt, listener);
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

    public RelatedVideosFetcher(final InputOptions options,
                                final PlaybackAnalytics tracker,
                                final int attempt,
                                final VideoListCallback listener) {

        // Asks for the first page, starting at index 0 with 20 results.
        this(options, tracker, attempt, listener, DEFAULT_START_INDEX, DEFAULT_PAGE_SIZE);
    }

    @Override
    public final YVideoFetchRequest createRequest() {
        new StringBuilder("getVideosFetchRequest ").append(this);

        // Request related videos
        listener2 = new RelatedVideosListener();
        // The request is returned unstarted, and VideoRequests starts it.
        return SapiRequestBuilder.createRelatedVideosRequest(
                options,
                config,
                ScreenUtils.getLargestScreenDp(),
                listener2,
                tracker,
                startIndex,
                pageSize);
    }

    /**
     * Links the first stage to the second; as an inner class it reads the outer fetcher's options,
     * config, tracker, attempt, builder and original callback.
     */
    public final class RelatedVideosListener implements VideoListCallback {

        @Override
        public final void onVideosFetched(List<YVideo> videos) {
            // Filter un-streamable videos
            VideoListUtils.removeUnplayable(videos);

            // If no related videos to this video playing, end rest of playlist
            if (videos.isEmpty()) {
                // If nothing playable is left, processing stops here and the original callback is
                // never called, so the caller gets no notification.
                return;
            }

            new StringBuilder("getVideosFetchRequestWithRelatedVideos ").append(RelatedVideosFetcher.this);
            ScreenUtils.getLargestScreenDp();

            // Now get main video
            YVideoFetchRequest request;
            if (videos != null && !videos.isEmpty()) {
                // For example, related videos with ids a and b give the list [a, b], which
                // buildSapiUrl joins as a,b in the stream URL.
                List<String> uuids = VideoListUtils.extractIds(videos);
                String sapiUrl = urlBuilder.buildSapiUrl(attempt, uuids, config, options);
                // Besides the ids, location and URL, this listener also receives the filtered
                // related-video list.
                SapiVideoCallbackListenerWithRelatedVideoInstrumentation instrumentation =
                        new SapiVideoCallbackListenerWithRelatedVideoInstrumentation(uuids, options.getLocation(),
                                listener, tracker, sapiUrl, videos);
                request = new VideosFetchRequest(sapiUrl, instrumentation);
            } else {
                request = urlBuilder.createUuidRequest(config, listener, tracker, attempt, options);
            }
            // The second request is started here rather than returned, because this code runs
            // inside the first request's callback and has no caller to hand it to.
            request.start();
        }
    }
}
