/*
 * Runs an ad call on the background thread through the counter-based fetch of VideoAdManager and
 * wraps the result in a VideoAdCallResponseContainer, while AdCallTask supplies the timeout, the
 * cancellation and the delivery to the listener.
 */
package com.yahoo.mobile.client.android.yvideosdk.ads;

import android.os.Handler;

import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdCallResponse;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;

import java.util.LinkedHashMap;

/**
 * AsyncTask for fetching ad calls
 */
public final class AdBreakCallTask extends AdCallTask {

    private Integer adBreakId;

    public AdBreakCallTask(AdResponseValidator validator, YVideo video,
                           Handler handler, Integer adBreakId, AdCallListener listener, String zone,
                           String section, String pageType) {
        super(validator, video, handler, listener, zone, section, pageType);
        this.adBreakId = adBreakId;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The map keeps insertion order keyed by ad id; the container keeps only the ids whose
        // response passes AdResponseValidator and fires a NoAd beacon for each other id.
        LinkedHashMap<String, VideoAdCallResponse> responses = VideoAdManager.fetchAdCallByCounter();
        return new VideoAdCallResponseContainer(validator, responses, zone, section, pageType);
    }

}
