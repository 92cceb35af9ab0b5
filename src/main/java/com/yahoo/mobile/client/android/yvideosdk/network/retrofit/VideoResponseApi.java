package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import com.yahoo.mobile.client.android.yvideosdk.api.data.VideoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit interface for a SAPI stream request; the whole request URL is given.
 */
public interface VideoResponseApi {

    @GET
    Call<VideoResponse> getResponse(@Url String url);
}
