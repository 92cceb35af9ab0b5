/*
 * Times each attempt of an OkHttp call and records it through TelemetryLog. While the response is
 * unsuccessful it sends the same request again, until the attempt limit is reached. Instances come
 * only from the static factory, which keeps the application context for network-state lookups. The
 * final response, successful or not, goes back to the caller.
 */
package com.yahoo.mobile.client.share.yokhttp;

import android.content.Context;
import android.os.SystemClock;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.yahoo.mobile.client.share.telemetry.Telemetry;
import com.yahoo.mobile.client.share.telemetry.TelemetryLog;

import java.io.IOException;

/**
 * An interceptor that writes an event log entry for each OkHttp call attempt, retrying
 * unsuccessful calls up to the configured number of attempts.
 * This uses the Telemetry {@link TelemetryLog} class to write event logs.
 *
 */
public class TelemetryLogInterceptor implements Interceptor {
    private final Context context;
    private final TelemetryLog telemetryLog;
    private final int maxAttempts;

    private TelemetryLogInterceptor(Context context, TelemetryLog telemetryLog, int maxAttempts) {
        this.context = context.getApplicationContext();
        this.telemetryLog = telemetryLog;
        this.maxAttempts = maxAttempts;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        int retryCount = 0;
        Request request = chain.request();
        while (true) {
            long startTime = SystemClock.elapsedRealtime();
            String networkInfo = "unknown";
            if (context != null) {
                networkInfo = Telemetry.getNetworkInfo(context);
            }

            // An IOException thrown here leaves the loop, and no event is logged for that attempt.
            Response response = chain.proceed(request);
            long endTime = SystemClock.elapsedRealtime();
            long duration = endTime - startTime;

            int resultCode = response.code();

            // The timestamp is taken after the call returns, and a missing body is logged as size
            // 0.
            telemetryLog.logEvent("okhttp", System.currentTimeMillis(), duration, request.urlString(),
                    response.body() != null ? response.body().contentLength() : 0,
                    String.valueOf(resultCode), retryCount, networkInfo);

            if (response.isSuccessful()) {
                return response;
            } else {
                retryCount++;
                // With maxAttempts 3, the attempts carry retryCount 0, 1 and 2, and the third
                // failure is returned; a limit of 0 or 1 gives a single attempt.
                if (retryCount >= maxAttempts) {
                    return response;
                }
                // The failed response's body is closed before the request goes out again, so its
                // connection is released.
                if (response.body() != null) {
                    response.body().close();
                }
            }
        }
    }

    public static TelemetryLogInterceptor create(Context context, TelemetryLog telemetryLog, int maxAttempts) {
        return new TelemetryLogInterceptor(context, telemetryLog, maxAttempts);
    }
}
