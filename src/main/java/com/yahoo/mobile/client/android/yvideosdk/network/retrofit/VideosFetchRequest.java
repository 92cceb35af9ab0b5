/*
 * Fetches a list of videos by URL. After the base start builds Retrofit, start creates the video
 * API and enqueues one call, whose outcome goes to the SapiCallbackListener given at construction;
 * cancel stops that call.
 */
package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import com.yahoo.mobile.client.android.yvideosdk.api.data.VideoResponse;

import retrofit2.Call;

public class VideosFetchRequest extends YVideoFetchRequest {

    private static final String TAG = VideosFetchRequest.class.getSimpleName();
    private Call<VideoResponse> videoResponse;
    private VideoResponseApi mVideoResponseApi;

    public VideosFetchRequest(String url, SapiCallbackListener sapiCallbackListener) {
        super(url, sapiCallbackListener);
    }

    @Override
    public void start() {
        super.start();
        mVideoResponseApi = getRetrofit().create(VideoResponseApi.class);
        new StringBuilder("videoFetchRequest ").append(getUrl());
        videoResponse = getVideoResponseApi().getResponse(getUrl());
        videoResponse.enqueue(getResponseListener());
    }

    @Override
    public void cancel() {
        // Null until start has run, so cancelling an unstarted request does nothing.
        if (videoResponse != null) {
            videoResponse.cancel();
        }
    }

    VideoResponseApi getVideoResponseApi() {
        return mVideoResponseApi;
    }
}
