/*
 * Holds what every SAPI fetch shares: the URL rewritten through ServerSetting, the response
 * listener, and the SDK's HTTP client taken at construction. start builds a Retrofit instance on
 * that client with a Gson converter. Subclasses call it before creating their API and enqueuing a
 * call, since getRetrofit returns null until then.
 */
package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class YVideoFetchRequest {
    private static final String SAPI_BASE_URL = "https://video-api.example";

    private SapiCallbackListener mResponseListener;
    private String mUrl;
    private Retrofit mRetrofit;
    private Gson mGson = (new GsonBuilder()).create();
    private YVideoOkHttp mVideoOkHttp;

    public YVideoFetchRequest(String url, SapiCallbackListener sapiCallbackListener) {
        mUrl = ServerSetting.rewrite(url);
        mResponseListener = sapiCallbackListener;

        mVideoOkHttp = getVideoSdk().appComponents.getHttpClient();
    }

    public void start(){
        // A new Retrofit instance is built on each start; Retrofit.Builder refuses to build
        // without a base URL, so one is always set.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(SAPI_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .client(getVideoOkHttp().getClient())
                .build();
    }

    public abstract void cancel();

    public SapiCallbackListener getResponseListener() {
        return mResponseListener;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public String getUrl() {
        return mUrl;
    }

    SdkCore getVideoSdk() {
        return SdkCore.getInstance();
    }

    YVideoOkHttp getVideoOkHttp() {
        return mVideoOkHttp;
    }
}
