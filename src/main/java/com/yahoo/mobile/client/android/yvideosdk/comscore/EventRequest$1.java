/*
 * OkHttp callback for sending one event; it only logs the outcome, tagged with the event id.
 */
package com.yahoo.mobile.client.android.yvideosdk.comscore;

import com.yahoo.mobile.client.share.logging.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class EventRequest$1 implements Callback {
    final int eventId;
    final EventRequest request;
    EventRequest$1(EventRequest request, int eventId) {
        this.request = request;
        this.eventId = eventId;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        Log.debug("ComScore", "Logging of event " + eventId + " failed");
    }

    @Override
    public final void onResponse(final Call call, final Response response) throws IOException {
        // Closed first so the response's connection is released; the body is never read.
        response.close();
        Log.debug("ComScore", "Logging of event " + eventId + " success");
    }
}
