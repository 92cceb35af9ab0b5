package com.yahoo.video.connect.pairing.devices;

import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.yahoo.video.connect.dialog.PairingDialog;
import com.yahoo.video.connect.dialog.ResourceIds;
import com.yahoo.video.connect.pairing.animation.ShakeInterpolator;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;

import rx.subscriptions.CompositeSubscription;

/**
 * Runs the pairing dialog: code entry, the device's answers, and the outcome.
 */
public final class PairDialogPresenter {
    final Dialog dialog;
    final Device device;
    public final PairingController pairingController;
    final PairingDialog.Listener callback;
    final PinEntryView pinEntryView;
    final ModuleHolder moduleHolder;
    /**
     * Holds the pairing and input subscriptions while the dialog is attached.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public PairDialogPresenter(Dialog dialog, Device device, PairingController pairingController,
                               PairingDialog.Listener callback, PinEntryView pinEntryView, ModuleHolder moduleHolder) {
        this.dialog = dialog;
        this.device = device;
        this.pairingController = pairingController;
        this.callback = callback;
        this.pinEntryView = pinEntryView;
        this.moduleHolder = moduleHolder;
        // Each field moves focus on; the full code is published by the watcher of the last one.
        for (int i = 0; i < pinEntryView.pinFields.length; i++) {
            pinEntryView.pinFields[i].addTextChangedListener(new PinFieldTextWatcher(pinEntryView, i));
            pinEntryView.pinFields[i].setOnKeyListener(new PinKeyListener(pinEntryView, i));
            pinEntryView.pinFields[i].setEnabled(i == 0);
        }
        pinEntryView.pinFields[0].requestFocus();
    }

    /**
     * A code the device refused: the fields shake, then clear for a new attempt.
     */
    final void rejectCode() {
        Animation shake = AnimationUtils.loadAnimation(dialog.getContext(), ResourceIds.AnimIds.shake);
        shake.setInterpolator(new ShakeInterpolator());
        shake.setAnimationListener(new PinAnimationListener(pinEntryView));
        pinEntryView.pairingView.startAnimation(shake);
    }
}
