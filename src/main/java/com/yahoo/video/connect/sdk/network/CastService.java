/*
 * Cast operations, each returned as an RxJava Observable of NetworkResult, which pairs a status
 * code with an optional Throwable.
 */
package com.yahoo.video.connect.sdk.network;

import com.yahoo.video.connect.sdk.CastDevice;

import rx.Observable;

public interface CastService {
    Observable<NetworkResult> scan();

    Observable<NetworkResult> connect(CastDevice castDevice);

    Observable<NetworkResult> pair(String pairingCode);

    Observable<NetworkResult> disconnect();

    abstract class NetworkResult {
        /**
         * Wraps the code in a StatusResult whose exception is null.
         */
        public static NetworkResult fromStatusCode(int statusCode) {
            return new StatusResult(statusCode, null);
        }

        public abstract int statusCode();
        public abstract Throwable exception();
    }
}
