/*
 * Logs each request URL at debug level, passes the request on unchanged, then logs the response
 * status code and every header name and value before returning the response untouched.
 */
package com.yahoo.mobile.client.share.yokhttp;

import android.util.Log;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class LoggingInterceptor implements Interceptor {

    private String tag = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();

        Log.d(tag, "request url:"+ originalRequest.urlString());

        Response originalResponse = chain.proceed(originalRequest);
        Log.d(tag, "response code:"+originalResponse.code());
        Log.d(tag, "response headers:");
        Headers headers = originalResponse.headers();
        int count = headers.size();
        // Iterating by index gives each header its own line, so repeated header names are each
        // logged.
        for (int i=0; i<count; i++) {
            Log.d(tag, String.format("   %s:%s", headers.name(i), headers.value(i)));
        }


        return originalResponse;
    }

}
