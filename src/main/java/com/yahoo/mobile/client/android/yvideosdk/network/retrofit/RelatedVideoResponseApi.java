package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import com.yahoo.mobile.client.android.yvideosdk.api.data.RelatedVideosResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit interface for a related videos request; the whole request URL is given.
 */
public interface RelatedVideoResponseApi {

    @GET
    Call<RelatedVideosResponse> getResponse(@Url String url);
}
