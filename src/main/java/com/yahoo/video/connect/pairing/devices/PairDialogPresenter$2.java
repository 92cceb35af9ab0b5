package com.yahoo.video.connect.pairing.devices;

import com.yahoo.video.connect.sdk.network.CastService;

import java.net.HttpURLConnection;

import rx.functions.Action1;

/**
 * The device's answer to an entered code: paired, the listener gets the device and the dialog
 * closes; refused, the code is rejected and can be entered again.
 */
public final class PairDialogPresenter$2 implements Action1<CastService.NetworkResult> {
    final PairDialogPresenter presenter;

    public PairDialogPresenter$2(PairDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(CastService.NetworkResult result) {
        if (result.statusCode() == HttpURLConnection.HTTP_OK || result.statusCode() == HttpURLConnection.HTTP_CREATED) {
            presenter.callback.onDeviceSelected(presenter.device);
            presenter.dialog.dismiss();
        } else {
            presenter.rejectCode();
        }
    }
}
