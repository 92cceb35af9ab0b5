/*
 * Delivers a CastService result to a caller's ResultCallback: HTTP 200 or 201 calls onSuccess, and
 * any other status calls onError.
 */
package com.yahoo.video.connect.sdk;

import com.yahoo.video.connect.sdk.network.CastService;

import java.net.HttpURLConnection;

import rx.functions.Action1;

public final class ResultCallbackSubscriber implements Action1<CastService.NetworkResult> {
    final DeviceManager.ResultCallback callback;
    final DeviceManager manager;

    public ResultCallbackSubscriber(DeviceManager dm, DeviceManager.ResultCallback rc) {
        this.manager = dm;
        this.callback = rc;
    }

    @Override
    public void call(CastService.NetworkResult castResult) {
        // With a null callback the result is consumed without notice; for example, a 500 reply
        // then triggers nothing.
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
