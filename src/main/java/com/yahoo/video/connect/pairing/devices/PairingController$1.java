package com.yahoo.video.connect.pairing.devices;

import com.yahoo.video.connect.sdk.network.CastService;
import com.yahoo.video.connect.sdk.network.StatusResult;

import rx.Observable;
import rx.Subscriber;

/**
 * Starts pairing: the device shows a code. A device without a client gives status -1.
 */
public final class PairingController$1 implements Observable.OnSubscribe<CastService.NetworkResult> {
    final PairingController controller;

    public PairingController$1(PairingController controller) {
        this.controller = controller;
    }

    @Override
    public void call(Subscriber<? super CastService.NetworkResult> subscriber) {
        CastService castService = controller.deviceManager.nsdClient.getClient(controller.device);
        if (castService == null) {
            subscriber.onNext(new StatusResult(-1, null));
            subscriber.onCompleted();
        } else {
            castService.scan().subscribe(subscriber);
        }
    }
}
