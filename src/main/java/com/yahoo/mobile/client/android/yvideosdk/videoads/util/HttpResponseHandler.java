package com.yahoo.mobile.client.android.yvideosdk.videoads.util;

import java.io.IOException;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Handle http/https response.
 */
public final class HttpResponseHandler {

    /**
     * Return an empty header.
     * @return Headers
     */
    public static Headers emptyHeaders() {
        // Builds a new, empty Headers instance on every call.
        Headers.Builder builder = new Headers.Builder();
        return builder.build();
    }

    /**
     * Unrwap the response body as string.
     * @param response response (Valid http)
     * @return string if any
     */
    public static String getResponseBody(final  Response response) {
        String httpResponse = null;

        try {
            // OkHttp's string() reads the whole body into memory and closes it, so the body can't
            // be read again afterwards. On an IOException, this method logs it and returns null.
            httpResponse = response.body().string();
        } catch (IOException e) {
            Logger.errorWithException("YHttpHandler:getResponseBody: "
                    + "Received an IOException and entity is null, "
                    + "while trying to parse the http response. Giving up!"
                    , TargetingMode.YAHOO_SENSITIVE, e);
        }
        // The full body, or null, is handed to the info logger.
        Logger.info(httpResponse, TargetingMode.YAHOO_SENSITIVE);
        return httpResponse;
    }
}
