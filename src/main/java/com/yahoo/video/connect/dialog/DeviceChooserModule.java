/*
 * Holds the inputs a DeviceChooserDialog passes in: the dialog, UI callback, selection listener,
 * Service, title, deep link and poster URL. The Provide*Factory classes read these fields to build
 * dependencies. Its static methods supply the ModuleHolder, YSNSnoopy and DeviceManager from
 * getInstance calls, and a new BehaviorSubject.
 */
package com.yahoo.video.connect.dialog;

import android.app.Dialog;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.video.connect.pairing.countdown.PairingCountdown;
import com.yahoo.video.connect.pairing.devices.DeviceListView;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.sharing.factory.SdkContext;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.sdk.Service;

import rx.subjects.BehaviorSubject;

public class DeviceChooserModule {


    final Dialog dialog;
    final DeviceChooserDialog.Callback2 callback;
    final DeviceListView.DeviceSelectedListener presenterListener;
    final Service deviceConfig;
    /**
     * Fixed at 3 whatever the arguments are. ProvideDeviceIdFactory hands it out boxed.
     */
    final int deviceId;
    final String title;
    final String deepLinkUrl;
    final String posterUrl;

    public DeviceChooserModule(Dialog dialog, DeviceChooserDialog.Callback2 uiCallback, DeviceListView.DeviceSelectedListener selectedListener, Service service, String title, String deepLinkUrl, String posterUrl) {
        this.dialog = dialog;
        this.callback = uiCallback;
        this.presenterListener = selectedListener;
        this.deviceConfig = service;
        this.deviceId = 3;
        this.title = title;
        this.deepLinkUrl = deepLinkUrl;
        this.posterUrl = posterUrl;
    }

    static ModuleHolder provideController(SdkContext dependencies) {
        return ModuleHolder.getInstance(dependencies);
    }

    static YSNSnoopy provideSnoopy() {
        return YSNSnoopy.getInstance();
    }

    /**
     * The manager is looked up by the dialog's context, so the dialog passed in must already have
     * one.
     */
    public static DeviceManager provideDeviceManager(Dialog dialog) {
        return DeviceManager.getInstance(dialog.getContext());
    }

    /**
     * Each call returns a new subject with no initial value. Subscribers get the latest countdown
     * only once one has been emitted.
     */
    public static BehaviorSubject<PairingCountdown> provideSubject() {
        return BehaviorSubject.create();
    }

}
