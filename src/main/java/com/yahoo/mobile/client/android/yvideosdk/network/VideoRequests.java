/*
 * Picks one fetch strategy from the options and starts its request. fetchVideos checks the options
 * in a fixed order: direct URL, uuid list, metadata list, channel, then single uuid. It builds
 * exactly one fetcher and starts the request that fetcher returns, if any. fetchVideosPaged always
 * uses the related-videos fetcher with an explicit page. The instance methods check connectivity
 * through the context held by the request builder.
 */
package com.yahoo.mobile.client.android.yvideosdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;

/**
 * Class that aids and creates requests to sapi.
 */
public class VideoRequests {
    public static final String TAG = VideoRequests.class.getSimpleName();
    private SapiRequestBuilder urlBuilder;
    private NetworkPlaceholder placeholder;

    public VideoRequests(final NetworkPlaceholder placeholder, final SapiRequestBuilder urlBuilder) {
        this.placeholder = placeholder;
        this.urlBuilder = urlBuilder;
    }

    /**
     * Fetches a list of videos
     * See {@link InputOptions} for a full list of fetch options.
     *
     * @param options options
     * @param listener This callback handles listening callback from YVideoPlayer
     * @param attempt attempt number
     */
    public static YVideoFetchRequest fetchVideos(final InputOptions options, final VideoListCallback listener, final int attempt, final PlaybackAnalytics tracker) {
        VideoUuidListFetcher videoUuidListFetcher = null;
        DirectUrlFetcher directUrlFetcher = null;
        MetadataVideosFetcher metaDataVideoFetcher = null;
        RelatedVideosFetcher relatedVideosFetcher = null;
        SingleVideoFetcher singleVideoFetcher = null;

        // The order of these checks sets precedence: a non-empty URL wins even when a uuid list or
        // metadata is also set, and a non-null but empty uuid list still takes the uuid-list
        // branch.
        if (!TextUtils.isEmpty(options.getVideoUrl())) {
            // directUrlFetcher networking
            directUrlFetcher = new DirectUrlFetcher(options, tracker, attempt, listener);
        } else if (options.getVideoUUidList() != null) {
            //videoUuidListFetcher networking
            videoUuidListFetcher = new VideoUuidListFetcher(options, tracker, attempt, listener);
        } else if (options.getVideoMetadataList() != null) {
            // metadata networking
            metaDataVideoFetcher = new MetadataVideosFetcher(options, tracker, attempt, listener);
        } else if (options.getChannelId() != null || options.getChannelAlias() != null) {
            // relatedVideosFetcher networking
            relatedVideosFetcher = new RelatedVideosFetcher(options, tracker, attempt, listener);
        } else { // singleVideoFetcher request
            // Reached only when no URL, uuid list, metadata list, channel id or channel alias is
            // set.
            singleVideoFetcher = new SingleVideoFetcher(options, tracker, attempt, listener);
        }

        // Only one fetcher is non-null, so only one of the assignments below calls createRequest
        // and the others keep the current value.
        YVideoFetchRequest request = null;
        request = videoUuidListFetcher != null ? videoUuidListFetcher.createRequest() : request;
        request = directUrlFetcher != null ? directUrlFetcher.createRequest() : request;
        request = metaDataVideoFetcher != null ? metaDataVideoFetcher.createRequest() : request;
        request = relatedVideosFetcher != null ? relatedVideosFetcher.createRequest() : request;
        request = singleVideoFetcher != null ? singleVideoFetcher.createRequest() : request;
        // The direct URL and metadata fetchers return null after calling the callback themselves,
        // and the single fetcher returns null when there is no uuid, so nothing is started in
        // those cases.
        if (request != null) {
            request.start();
        }


        // Null means no network request was started.
        return request;
    }

    /**
     * Fetches the related videos to the videoUUid passed in the InputOption object.
     *
     * @param options stream options
     * @param listener This callback handles listening callback from YVideoPlayer
     */
    public static YVideoFetchRequest fetchVideosPaged(
            final InputOptions options,
            final VideoListCallback listener,
            final PlaybackAnalytics tracker,
            final int startIndex,
            final int pageSize) {

        // The attempt is fixed at 0 here, which is below the default failover threshold of 3.
        YVideoFetchRequest request = new RelatedVideosFetcher(options, tracker, 0, listener, startIndex, pageSize).createRequest();
        if (request != null) {
            request.start();
        }

        return request;
    }

    /**
     * Needs the builder given to the constructor to hold a context; returns false when there is no
     * active network.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) urlBuilder.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public final boolean isWifiConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) urlBuilder.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Looks up the wifi network only, so a connection over any other transport gives false.
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }
}
