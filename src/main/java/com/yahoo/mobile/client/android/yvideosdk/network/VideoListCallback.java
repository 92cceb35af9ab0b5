package com.yahoo.mobile.client.android.yvideosdk.network;

import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;

import java.util.List;

/**
 * The direct-URL and metadata fetchers call this synchronously, inside createRequest.
 */
public interface VideoListCallback {
    /**
     * Callback for when the list of videos have been retrieved, make sure to test if videos is empty or null before processing it
     * @param videos Retrieved Videos List, maybe empty
     */
    void onVideosFetched(List<YVideo> videos);
}
