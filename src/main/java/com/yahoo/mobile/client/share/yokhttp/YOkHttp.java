/*
 * Builds a new OkHttpClient with the given interceptors added in list order; a null list gives a
 * client with no added interceptors.
 */
package com.yahoo.mobile.client.share.yokhttp;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.List;

public class YOkHttp {

    public static OkHttpClient newClient(List<Interceptor> interceptors) {

        OkHttpClient okHttpClient = new OkHttpClient();

        if (interceptors != null) {
            okHttpClient.interceptors().addAll(interceptors);
        }

        return okHttpClient;
    }

}
