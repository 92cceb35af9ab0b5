/*
 * Fetches every ad call at once through VideoAdManager.fetchAllAdCalls and wraps the results in a
 * VideoAdCallResponseContainer.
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
public final class DefaultAdCallTask extends AdCallTask {

    public DefaultAdCallTask(AdResponseValidator validator, YVideo video, Handler handler, String zone, String section, String pageType) {
        // No listener is passed, so neither completion nor timeout reports back; a timeout still
        // cancels the task and fires its TimeOut beacon when VideoAdManager is bootstrapped.
        super(validator, video, handler, null, zone, section, pageType);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        LinkedHashMap<String, VideoAdCallResponse> responses =
                VideoAdManager.fetchAllAdCalls();
        return new VideoAdCallResponseContainer(validator, responses, zone, section, pageType);
    }

}
