package com.yahoo.video.connect.pairing.devices;

import com.yahoo.video.connect.sdk.network.CastService;
import com.yahoo.video.connect.sdk.network.StatusResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Sends an entered code to the device. A device without a client gives status -1.
 */
public final class PairingController$2 implements Func1<String, Observable<CastService.NetworkResult>> {
    final PairingController controller;

    public PairingController$2(PairingController controller) {
        this.controller = controller;
    }

    @Override
    public Observable<CastService.NetworkResult> call(String code) {
        CastService castService = controller.deviceManager.nsdClient.getClient(controller.device);
        if (castService == null) {
            return Observable.<CastService.NetworkResult>just(new StatusResult(-1, null));
        }
        return castService.pair(code);
    }
}
