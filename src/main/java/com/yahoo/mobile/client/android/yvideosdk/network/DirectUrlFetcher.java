/*
 * Plays a single video from a URL without any network request. createRequest wraps the URL and
 * mime type from the options into one video and hands a one-element list to the callback. It then
 * returns null, so the caller starts nothing.
 */
package com.yahoo.mobile.client.android.yvideosdk.network;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.YVideoInfo;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for a direct stream or URL to stream videos from.
 */
class DirectUrlFetcher extends BaseVideoFetcher {
    private static final String TAG = DirectUrlFetcher.class.getSimpleName();

    public DirectUrlFetcher(final InputOptions options,
                            final PlaybackAnalytics tracker,
                            final int attempt,
                            final VideoListCallback listener) {

        super(options, tracker, attempt, listener);
    }

    @Override
    public final YVideoFetchRequest createRequest() {
        new StringBuilder("getVideosFetchRequest ").append(this);

        // The callback runs on the calling thread, before createRequest returns, so the listener
        // sees the video before the caller gets the null result.
        YVideoInfo info = YVideoInfo.fromUrl(options.getVideoUrl(), options.getMimeType());
        List<YVideo> list = new ArrayList<>();
        list.add(info.video);
        listener.onVideosFetched(list);

        return null;
    }
}
