/*
 * OkHttp interceptor that times each request attempt, sends it to the telemetry tracker under the
 * given event name, and tries once more when the response is not successful.
 */
package com.yahoo.video.connect.sdk.net;

import android.content.Context;
import android.os.SystemClock;

import com.yahoo.mobile.client.share.telemetry.NetworkTelemetry;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class MetricsInterceptor implements Interceptor {
    public static MetricsInterceptor create(Context context, TelemetryTracker client, String eventName) {
        return new MetricsInterceptor(context, client, eventName);
    }

    private final Context context;

    private final TelemetryTracker client;
    private final int maxAttempts;
    private final String eventName;

    private MetricsInterceptor(Context context, TelemetryTracker client, String eventName) {
        // The application context is kept, so holding this interceptor does not pin an Activity.
        this.context = context.getApplicationContext();
        this.client = client;
        // Fixed at two: one first try and at most one retry.
        this.maxAttempts = 2;
        this.eventName = eventName;
    }

    // Reports every attempt and retries unsuccessful responses until maxAttempts is reached.
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        int attempt = 0;

        do {
            // elapsedRealtime is monotonic, so clock changes during the call cannot skew the
            // measured duration.
            final long sendAt = SystemClock.elapsedRealtime();
            String networkType = "unknown";
            if (context != null) {
                networkType = NetworkTelemetry.getNetworkType(context);
            }
            response = chain.proceed(request);
            final long duration = SystemClock.elapsedRealtime() - sendAt;

            final int code = response.code();
            // The reported size is 0 when there is no body; OkHttp gives -1 when the body length
            // is unknown. The attempt index is 0 for the first try and 1 for the retry.
            client.trackNetworkEvent(this.eventName, System.currentTimeMillis(), duration,
                    request.url().toString(), response.body() != null ? response.body().contentLength() : 0L, String.valueOf(code),
                    attempt, networkType);

            if (response.isSuccessful()) {
                break;
            }
            attempt++;
            // Only a response that will be replaced is closed. Example: the first failure makes
            // attempt 1 and closes it, then the request is sent again; a second failure makes
            // attempt 2, the loop ends, and that open failed response goes back to the caller.
            if (attempt < this.maxAttempts) {
                response.close();
            }
        } while (attempt < this.maxAttempts);

        return response;
    }
}
