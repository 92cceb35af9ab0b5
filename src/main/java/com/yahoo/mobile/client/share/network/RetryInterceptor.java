/*
 * Resends a request through the OkHttp chain until a response is successful or maxRetries attempts
 * are used. Each attempt is reported to the telemetry tracker with its duration, URL, body length,
 * status code, attempt number and network type. The do-while makes at least one attempt even when
 * maxRetries is zero or less; with 3, attempts run with tryCount 0, 1 and 2, and the third
 * unsuccessful response is returned. An IOException from proceed ends the call without a retry.
 */
package com.yahoo.mobile.client.share.network;

import android.content.Context;
import android.os.SystemClock;

import com.yahoo.mobile.client.share.telemetry.NetworkTelemetry;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {

    private final Context appContext;

    private final TelemetryTracker reporter;

    private final int maxRetries;

    private RetryInterceptor(final Context context,
                             final TelemetryTracker reporter,
                             final int maxReties) {

        appContext = context.getApplicationContext();
        this.reporter = reporter;
        maxRetries = maxReties;
    }

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        Response response = null;
        int tryCount = 0;

        do {
            // The previous response body is closed before resending so its connection can be
            // released.
            if (response != null) {
                response.body().close();
                // This will reuse any headers or cache properties from old request
                request = request.newBuilder().build();
            }

            // Start capturing the request
            final long startTime = SystemClock.elapsedRealtime();
            String networkType = "unknown";

            if (appContext != null) {
                networkType = NetworkTelemetry.getNetworkType(appContext);
            }

            response = chain.proceed(request);

            // Capture metrics for this attempt
            final long endTime = SystemClock.elapsedRealtime();
            // elapsedRealtime is monotonic, so the duration ignores wall-clock changes;
            // currentTimeMillis only stamps the event.
            final long networkTime = endTime - startTime;
            final int httpStatusCode = response.code();
            // OkHttp reports -1 when the body length is unknown.
            final long byteCount = response.body() != null ? response.body().contentLength() : 0L;

            // Report for each try attempt
            reporter.trackNetworkEvent("okhttp", System.currentTimeMillis(), networkTime,
                                       request.url().toString(), byteCount, String.valueOf(httpStatusCode), tryCount,
                                       networkType);

            // isSuccessful means a 2xx status code.
            if (response.isSuccessful()) {
                return response;
            }

            ++tryCount;

        } while (tryCount < maxRetries);

        return response;
    }

    public static RetryInterceptor create(final Context context,
                                          final TelemetryTracker reporter,
                                          final int maxRetries) {

        return new RetryInterceptor(context, reporter, maxRetries);
    }
}
