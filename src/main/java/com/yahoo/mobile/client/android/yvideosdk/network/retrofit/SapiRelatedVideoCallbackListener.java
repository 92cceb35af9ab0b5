/*
 * Turns a successful related-videos response into a video list for the caller. The parent records
 * status, length and latency, and this class logs the API call with the response's instrument
 * string, reports error entries and passes the related list on.
 */
package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import android.location.Location;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.api.data.RelatedVideosResponse;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoListCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SapiRelatedVideoCallbackListener extends SapiCallbackListener<RelatedVideosResponse> {
    RelatedVideosResponse mRelatedVideosResponse;

    public SapiRelatedVideoCallbackListener(List<String> uuids, Location location, VideoListCallback listener, PlaybackAnalytics instListener, String url) {
        super(uuids, location, listener, instListener, url);
    }

    @Override
    public void response(Call<RelatedVideosResponse> call, Response<RelatedVideosResponse> response) {
        // Called first so the getters below hold this response's values. On an unsuccessful
        // response it has already sent the caller an empty list, so the else branch only
        // instruments.
        super.response(call, response);
        if (response.isSuccessful()) {
            mRelatedVideosResponse = response.body();
            instrumentResponse(getLatency(), getStatusCode(), getResponseLength(),
                    mRelatedVideosResponse.getInstrumentString());
            List<YVideo> videoList = mRelatedVideosResponse.getRelatedVideosList();
            logInvalidVideosFromList(videoList);

            getVideoResponseListener().onVideosFetched(videoList);
        } else {
            instrumentResponse(getLatency(), getStatusCode(), getResponseLength(), null);
        }
    }
}
