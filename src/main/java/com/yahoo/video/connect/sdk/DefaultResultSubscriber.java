/*
 * Maps a CastService network result to a ResultCallback, treating HTTP 200 and 201 as success and
 * any other status as an error.
 */
package com.yahoo.video.connect.sdk;

import com.yahoo.video.connect.sdk.network.CastService;

import java.net.HttpURLConnection;

import rx.functions.Action1;

public final class DefaultResultSubscriber implements Action1<CastService.NetworkResult> {
    final DeviceManager.ResultCallback callback;
    final DeviceManager manager;

    public DefaultResultSubscriber(DeviceManager dm) {
        this.manager = dm;
        this.callback = null;
    }

    @Override
    public void call(CastService.NetworkResult castResult) {
        // When the callback is null, the result is consumed without any notification.
        if (callback != null) {
            if (castResult.statusCode() == HttpURLConnection.HTTP_OK ||
                    castResult.statusCode() == HttpURLConnection.HTTP_CREATED) {
                callback.onSuccess();
            } else {
                callback.onError();
            }

        }
    }
}
