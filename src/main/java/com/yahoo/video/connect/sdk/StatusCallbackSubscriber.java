/*
 * Delivers a CastService result to a StatusCallback with three outcomes: HTTP 200 or 201 calls
 * onSuccess, 400 calls onBadRequest, and any other status calls onError.
 */
package com.yahoo.video.connect.sdk;

import com.yahoo.video.connect.sdk.network.CastService;

import java.net.HttpURLConnection;

import rx.functions.Action1;

public final class StatusCallbackSubscriber implements Action1<CastService.NetworkResult> {
    final DeviceManager.StatusCallback callback;
    final DeviceManager manager;

    public StatusCallbackSubscriber(DeviceManager dm, DeviceManager.StatusCallback sc) {
        this.manager = dm;
        this.callback = sc;
    }

    @Override
    public void call(CastService.NetworkResult castResult) {
        // A null callback drops the result. With a callback, a 401 reply goes to onError, since
        // only 400 has its own method.
        if (callback != null) {
            if (castResult.statusCode() == HttpURLConnection.HTTP_OK ||
                    castResult.statusCode() == HttpURLConnection.HTTP_CREATED) {
                callback.onSuccess();
            } else if (castResult.statusCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                callback.onBadRequest();
            } else {
                callback.onError();
            }

        }
    }
}
