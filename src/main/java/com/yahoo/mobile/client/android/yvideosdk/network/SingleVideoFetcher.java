/*
 * Builds a stream request for the one video uuid in the options. The uuid is wrapped in a
 * one-element list, turned into a URL by buildSapiUrl, and paired with a listener that reports to
 * the caller's callback.
 */
package com.yahoo.mobile.client.android.yvideosdk.network;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.SapiVideoCallbackListener;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.VideosFetchRequest;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;
import com.yahoo.mobile.client.android.yvideosdk.util.ScreenUtils;

import java.util.Collections;
import java.util.List;

/** Class the fetches a single video. */
class SingleVideoFetcher extends BaseVideoFetcher {
    private static final String TAG = SingleVideoFetcher.class.getSimpleName();

    public SingleVideoFetcher(final InputOptions options,
                              final PlaybackAnalytics tracker,
                              final int attempt,
                              final VideoListCallback listener) {

        super(options, tracker, attempt, listener);
    }

    @Override
    public final YVideoFetchRequest createRequest() {
        new StringBuilder("getVideosFetchRequest ").append(this);

        // With no options or no uuid there is nothing to request, so null is returned and
        // VideoRequests starts nothing.
        if (options == null || options.getVideoUUid() == null) {
            return null;
        }

        ScreenUtils.getLargestScreenDp();
        // A one-element list lets the same buildSapiUrl path serve single and multi-uuid fetches,
        // including the failover lookup on the first uuid.
        List<String> videoUuid = Collections.singletonList(options.getVideoUUid());
        // The attempt number is passed through, so a failover URL can apply once attempts reach
        // the configured threshold.
        String sapiUrl = urlBuilder.buildSapiUrl(attempt, videoUuid, config, options);
        SapiVideoCallbackListener listener2 = new SapiVideoCallbackListener(videoUuid, options.getLocation(), listener, tracker, sapiUrl);
        return new VideosFetchRequest(sapiUrl, listener2);
    }
}
