/*
 * Builds one OkHttpClient for SDK video calls through HttpClientFactory, with a retry interceptor
 * and the VideoHttpInterceptor that sets headers and records latency. YVideoFetchRequest takes
 * this client for its Retrofit calls.
 */
package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import android.content.Context;

import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.share.network.HttpClientFactory;
import com.yahoo.mobile.client.share.network.RetryInterceptor;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class YVideoOkHttp extends HttpClientFactory {
    private OkHttpClient client;

    public YVideoOkHttp(Context context, ConfigManager configManager, ClientInfo clientInfo) {
        List<Interceptor> interceptorList = new ArrayList<>();
        // The retry interceptor is listed before the header interceptor, and HttpClientFactory
        // receives the list in this order.
        interceptorList.add(RetryInterceptor.create(context, TelemetryTracker.InstanceHolder.INSTANCE, 1));
        interceptorList.add(new VideoHttpInterceptor(configManager, clientInfo));
        client = HttpClientFactory.create(interceptorList);
    }

    public OkHttpClient getClient() {
        return client;
    }
}
