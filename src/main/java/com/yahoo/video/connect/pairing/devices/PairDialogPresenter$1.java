package com.yahoo.video.connect.pairing.devices;

import android.widget.Toast;

import com.yahoo.video.connect.sdk.network.CastService;

import java.net.HttpURLConnection;

import rx.Subscriber;

import timber.log.Timber;

/**
 * The device's answer to the start of pairing. When it cannot show a code, the dialog closes.
 */
public final class PairDialogPresenter$1 extends Subscriber<CastService.NetworkResult> {
    final PairDialogPresenter presenter;

    public PairDialogPresenter$1(PairDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(CastService.NetworkResult result) {
        if (result.statusCode() == HttpURLConnection.HTTP_OK || result.statusCode() == HttpURLConnection.HTTP_CREATED) {
            Timber.d("logPairDeviceCodeShown");
        } else {
            Toast.makeText(presenter.dialog.getContext(), "Pairing failed", Toast.LENGTH_LONG).show();
            presenter.dialog.dismiss();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onNext(CastService.NetworkResult.fromStatusCode(-1));
    }
}
