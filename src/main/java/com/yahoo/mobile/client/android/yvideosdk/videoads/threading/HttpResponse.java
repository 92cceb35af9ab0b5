package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

import com.yahoo.mobile.client.android.yvideosdk.videoads.util.HttpResponseHandler;

import java.net.HttpURLConnection;

import okhttp3.Response;

/**
 * Wrapper for an HTTP response, containing the content and status code.
 */
public final class HttpResponse implements NetworkResponse {
    private int statusCode = HttpURLConnection.HTTP_NOT_FOUND;
    private Response response;
    String body;

    /**
     * @param response An OkHttp response, or null.
     */
    public HttpResponse(Response response) {
        if (response != null) {
            this.response = response;
            this.body = HttpResponseHandler.getResponseBody(this.response);
            statusCode = response.code();
        }
    }

    /**
     * Gets the response body.
     *
     * @return The response body.
     */
    @Override
    public final String getBody() {
        return body;
    }


    /**
     * Checks to see if the request was successful.
     *
     * @return true if the request was successful, otherwise false.
     */
    @Override
    public final boolean isSuccessful() {
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * Returns the HTTP response status code and body.
     *
     * @return Status code and body.
     */
    @Override
    public final String toString() {
        String chunk = "Status Code: " + statusCode;
        chunk += ", Response: " + body;

        return chunk;
    }
}
