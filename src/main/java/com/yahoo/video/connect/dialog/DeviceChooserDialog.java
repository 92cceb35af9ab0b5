/*
 * Shows a dialog that lists devices and opens a PairingDialog when one is chosen. The constructor
 * builds a component for this dialog from a DeviceChooserModule, which holds the dialog, the UI
 * callback, the selection listener and the media fields. onCreate sets up an untitled,
 * transparent, top-anchored window and then injects controller and presenter. onAttachedToWindow
 * subscribes the presenter to the device stream, and onDetachedFromWindow cancels that work and
 * clears the adapter listener. So presenter must be injected in onCreate before the window
 * attaches.
 */
package com.yahoo.video.connect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.yahoo.video.connect.pairing.devices.DeviceListPresenter;
import com.yahoo.video.connect.pairing.devices.DeviceListPresenter$1;
import com.yahoo.video.connect.pairing.devices.DeviceListView;
import com.yahoo.video.connect.pairing.devices.DeviceListView$1;
import com.yahoo.video.connect.pairing.devices.DeviceListView$2;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.Service;

import dagger.internal.Preconditions;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

/**
 * A dialog to retrieve devices and show a UI to select a device to play
 * to
 */
public final class DeviceChooserDialog extends Dialog {

    /**
     * Built once in the constructor and used in onCreate to fill controller and presenter.
     */
    private final Injector component;
    ModuleHolder controller;
    DeviceListPresenter presenter;

    /**
     * Passed into the module, so injected code that reports a selection reaches this method. It
     * reads presenter, so it only works after onCreate has injected it.
     */
    private final DeviceListView.DeviceSelectedListener listener = new DeviceListView.DeviceSelectedListener() {
        @Override
        public void onDeviceSelected(Device service, CastDevice connectivitySession) {
            DeviceListView view = presenter.view;
            //hide the device list while pairing
            view.container.setAlpha(0.0F);
            PairingDialog.ContextHolder contextHolder = view.contextHolder;
            DeviceListView$1 pairingListener = new DeviceListView$1(view, connectivitySession);
            //show pairing in the view
            final PairingDialog dialog = new PairingDialog(contextHolder.context, pairingListener, service);
            dialog.setOnDismissListener(new DeviceListView$2(view));
            dialog.show();
        }
    };

    public DeviceChooserDialog(Context context, Callback2 uiCallback, Service service, String title, String deepLinkUrl, String posterUrl) {
        super(context);

        ConnectComponentImpl.Builder builder = ConnectComponentImpl.builder();
        // The module captures this dialog before it has a window. Factories read module.dialog
        // only when asked, so they see the live dialog.
        builder.module = Preconditions.checkNotNull(new DeviceChooserModule(this, uiCallback, listener, service, title, deepLinkUrl, posterUrl));
        if (builder.module == null) {
            throw new IllegalStateException(DeviceChooserModule.class.getCanonicalName() + " must be set");
        }
        component = new ConnectComponentImpl(builder, (byte) 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //set the background to transparent
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.TOP;
        getWindow().setAttributes(windowParams);
        setContentView(ResourceIds.LayoutIds.yvc_device_chooser_dialog);
        // Injection runs after setContentView, so presenter and controller stay null until
        // onCreate has run.
        component.injectMembers(this);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DeviceListPresenter listPresenter = presenter;
        // Results are delivered on the main thread so the subscriber can touch views. The
        // subscription is kept on the presenter so detaching can cancel it.
        listPresenter.devicesSubscription = listPresenter.deviceSource.devices.observeOn(AndroidSchedulers.mainThread()).subscribe(new DeviceListPresenter$1(listPresenter));
        Timber.d("logDeviceChooserDialogShown");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DeviceListPresenter listPresenter = presenter;
        // Guarded because devicesSubscription is only assigned in onAttachedToWindow.
        if (listPresenter.devicesSubscription != null) {
            listPresenter.devicesSubscription.unsubscribe();
        }
        listPresenter.deviceSource.subscription.unsubscribe();
        // Dropping the adapter listener stops selections from reaching this dialog after it leaves
        // the window.
        listPresenter.view.adapter.setListener(null);
        Timber.d("logDeviceChooserDialogDismissed");
    }

    public interface Callback2 {
        void onPlayLocally();
    }

}
