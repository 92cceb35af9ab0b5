/*
 * Shows an untitled, transparent dialog while pairing with one Device. It builds its own component
 * from a PairDeviceModule that holds this dialog, the Listener and the device. onCreate sets the
 * layout and then has the component inject pairingPresenter and controller. onAttachedToWindow
 * starts two subscriptions, the pairing stream and the code input switched through the controller,
 * and adds both to the presenter's subscriptions. onDetachedFromWindow unsubscribes them and, if
 * the device is still unpaired and has an nsd client, disconnects that client.
 */
package com.yahoo.video.connect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import dagger.internal.Preconditions;

import com.yahoo.video.connect.pairing.devices.PairDialogPresenter;
import com.yahoo.video.connect.pairing.devices.PairDialogPresenter$1;
import com.yahoo.video.connect.pairing.devices.PairDialogPresenter$2;
import com.yahoo.video.connect.pairing.devices.PairingController;
import com.yahoo.video.connect.pairing.devices.PairingController$1;
import com.yahoo.video.connect.pairing.devices.PairingController$2;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.sdk.DefaultResultSubscriber;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.sdk.network.CastService;

import rx.Observable;
import rx.Subscription;
import timber.log.Timber;

/**
 * Dialog shown while pairing with a selected device.
 */
public final class PairingDialog extends Dialog {

    /**
     * The component doubles as the PairingCallback that injects this dialog once its content view
     * is set.
     */
    private final PairingCallback listener;

    ModuleHolder controller;
    PairDialogPresenter pairingPresenter;

    public PairingDialog(Context context, final Listener callback, final Device mediaService) {
        super(context);

        //make the dependency graph just for this dialog
        PairingComponentImpl.Builder builder = PairingComponentImpl.builder();
        builder.module = Preconditions.checkNotNull(new PairDeviceModule(this, callback, mediaService));

        if (builder.module == null) {
            throw new IllegalStateException(PairDeviceModule.class.getCanonicalName()
                    + " must be set");
        }

        listener = new PairingComponentImpl(builder, (byte) 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(ResourceIds.LayoutIds.yvc_pairing_dialog);

        // Injection happens here, so pairingPresenter is null until onCreate has run.
        listener.onDialogCreated(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        PairDialogPresenter presenter = pairingPresenter;
        PairingController pairingController = presenter.pairingController;
        Subscription pairingSubscription = Observable.create(new PairingController$1(pairingController)).subscribe(new PairDialogPresenter$1(presenter));
        PairingController inputController = presenter.pairingController;
        // With switchMap, each new code input cancels the work started for the previous one, so
        // only the latest input's result reaches the presenter.
        Subscription inputSubscription = inputController.codeInput.switchMap(new PairingController$2(inputController)).subscribe(new PairDialogPresenter$2(presenter));
        // Both subscriptions go into one collection so a single unsubscribe on detach cancels them
        // together.
        presenter.subscriptions.add(pairingSubscription);
        presenter.subscriptions.add(inputSubscription);
        Timber.d("logPairDeviceDialogShown");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        PairDialogPresenter presenter = pairingPresenter;
        presenter.subscriptions.unsubscribe();
        PairingController pairingController = presenter.pairingController;
        DeviceManager deviceManager = pairingController.deviceManager;
        Device device = pairingController.device;
        CastService castService = null;
        //release the service of a device that is not paired
        if (!device.paired && deviceManager.nsdClient.hasClient(device)) {
            castService = deviceManager.nsdClient.getClient(device);
        }
        if (castService != null) {
            // The disconnect result is handed to a DefaultResultSubscriber built with the same
            // DeviceManager.
            castService.disconnect().subscribe(new DefaultResultSubscriber(deviceManager));
        }
        Timber.d("logPairDeviceDialogDismissed");
    }

    /**
     * Filled by ContextHolder_MembersInjector. DeviceChooserDialog reads its context to construct
     * a PairingDialog.
     */
    public static final class ContextHolder {
        public Context context;
    }

    public interface Listener {
        void onDeviceSelected(Device connectableDevice);
    }
}
