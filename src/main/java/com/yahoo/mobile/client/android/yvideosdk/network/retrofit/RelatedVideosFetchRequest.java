/*
 * Fetches related videos. start lets the base class build Retrofit, then creates the
 * related-videos API and enqueues one call for the rewritten URL. The call's outcome goes to the
 * SapiCallbackListener given at construction, and cancel stops that call.
 */
package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import com.yahoo.mobile.client.android.yvideosdk.api.data.RelatedVideosResponse;

import retrofit2.Call;

public class RelatedVideosFetchRequest extends YVideoFetchRequest {
    private static final String TAG = RelatedVideosFetchRequest.class.getSimpleName();
    private Call<RelatedVideosResponse> videoRequest;
    private RelatedVideoResponseApi mVideoResponseApi;

    public RelatedVideosFetchRequest(String url, SapiCallbackListener sapiCallbackListener) {
        super(url, sapiCallbackListener);
    }

    @Override
    public void start() {
        // Must run first, because the base start builds the Retrofit instance that getRetrofit
        // returns two lines below.
        super.start();
        new StringBuilder("relatedvideofetchrequest ").append(getUrl());
        mVideoResponseApi = getRetrofit().create(RelatedVideoResponseApi.class);
        videoRequest = getRelatedVideoResponseApi().getResponse(getUrl());
        videoRequest.enqueue(getResponseListener());
    }

    @Override
    public void cancel() {
        if (videoRequest != null) {
            videoRequest.cancel();
        }
    }

    RelatedVideoResponseApi getRelatedVideoResponseApi() {
        return mVideoResponseApi;
    }
}
