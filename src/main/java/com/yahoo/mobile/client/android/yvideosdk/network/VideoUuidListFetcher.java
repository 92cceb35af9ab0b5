/*
 * Builds one stream request for all the uuids listed in the options, with the ids comma-joined
 * into a single URL. An empty or null list falls back to the builder's empty-uuid request.
 */
package com.yahoo.mobile.client.android.yvideosdk.network;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.SapiVideoCallbackListener;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.VideosFetchRequest;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;
import com.yahoo.mobile.client.android.yvideosdk.util.ScreenUtils;

import java.util.List;

/**
 * Class to fetch one or more videos for specific video uuids.
 */
public final class VideoUuidListFetcher extends BaseVideoFetcher {
    public VideoUuidListFetcher(final InputOptions options,
                                final PlaybackAnalytics tracker,
                                final int attempt,
                                final VideoListCallback listener) {

        super(options, tracker, attempt, listener);
    }

    @Override
    public final YVideoFetchRequest createRequest() {
        // Options must be non-null, because the list is read from it directly.
        List<String> videoUuids = options.getVideoUUidList();
        ScreenUtils.getLargestScreenDp();
        YVideoFetchRequest request;
        if (videoUuids != null && !videoUuids.isEmpty()) {
            // All uuids go into buildSapiUrl, but only the first one selects a failover URL once
            // the attempt threshold is reached.
            String sapiUrl = urlBuilder.buildSapiUrl(attempt, videoUuids, config, options);
            SapiVideoCallbackListener listener2 = new SapiVideoCallbackListener(videoUuids, options.getLocation(), listener, tracker, sapiUrl);
            request = new VideosFetchRequest(sapiUrl, listener2);
        } else {
            // Reached when the list is null or empty. VideoRequests routes here only for a
            // non-null list, so from that entry point this branch handles an empty list.
            request = urlBuilder.createUuidRequest(config, listener, tracker, attempt, options);
        }
        return request;
    }
}
