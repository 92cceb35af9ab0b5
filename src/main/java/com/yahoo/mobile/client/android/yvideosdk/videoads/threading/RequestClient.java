package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;

/**
 * Issues requests by URL, either returning a NetworkResponse directly or building a Call that
 * reports to the given Callback.
 */
public interface RequestClient
{
    /**
     * Requests the given url.
     *
     * @param url The url that needs to be fetched
     * @return The response
     */
    public NetworkResponse createRequest(String url);

    /**
     * Creates a call for the given url.
     *
     * @param url The url to be fetched
     * @param callback The request object specific callback
     * @return The call
     */
    public Call newCall(String url, Callback callback);

    /**
     * The JSON media type
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
}
