package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import android.location.Location;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.api.data.VideoResponse;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoListCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SapiVideoCallbackListener extends SapiCallbackListener<VideoResponse> {
    VideoResponse mVideoResponse;

    /**
     * Creates a new sapi callback listener.
     *
     * @param uuids       The uuid for the videos being fetched from sapi.
     * @param location    The user location.
     * @param listener    The callback listener which will receive the video list response.
     * @param instListener     The instrumentation listener.
     * @param url The URL which was used to execute the SAPI request.
     */
    public SapiVideoCallbackListener(List<String> uuids, Location location, VideoListCallback listener, PlaybackAnalytics instListener, String url) {
        super(uuids, location, listener, instListener, url);
    }

    @Override
    public void response(Call<VideoResponse> call, Response<VideoResponse> response) {
        super.response(call, response);
        if (response.isSuccessful()) {
            mVideoResponse = response.body();
            instrumentResponse(getLatency(), getStatusCode(), getResponseLength(), mVideoResponse.getInstrumentString());
            List<YVideo> videoList = mVideoResponse.getVideosList(getOptions(), getLocation());

            logInvalidVideosFromList(videoList);

            getVideoResponseListener().onVideosFetched(videoList);
        } else {
            instrumentResponse(getLatency(), getStatusCode(), getResponseLength(), null);
        }
    }
}
