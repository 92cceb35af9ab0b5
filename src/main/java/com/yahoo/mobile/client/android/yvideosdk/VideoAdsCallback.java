package com.yahoo.mobile.client.android.yvideosdk;

import com.yahoo.mobile.client.android.yvideosdk.ads.VideoAdCallResponseContainer;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;

import java.util.List;

/**
 * Callback that receives loaded ad videos together with information about the ad calls.
 */
public interface VideoAdsCallback {

    /**
     * Called when the ads have been loaded.
     *
     * @param adVideos the loaded ad videos
     * @param adCallContainerResponses information about the ad calls
     */
    void onAdsLoaded(List<YVideo> adVideos,
                     VideoAdCallResponseContainer adCallContainerResponses);
}
