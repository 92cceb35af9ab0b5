/*
 * Supplies objects for the pairing dialog code. An instance holds the dialog, listener and device
 * it is given. The static methods each return a DeviceManager or ModuleHolder instance, the input
 * method service, the Snoopy instance or a new string subject. The generated factory calls
 * provideSessionModel from its get method.
 */
package com.yahoo.video.connect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.sharing.factory.SdkContext;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;

import rx.subjects.BehaviorSubject;

public class PairDeviceModule {

    final Dialog dialog;
    final PairingDialog.Listener callback;
    final Device device;

    public PairDeviceModule(Dialog dialog, PairingDialog.Listener callback, Device device) {
        this.dialog = dialog;
        this.callback = callback;
        this.device = device;
    }

    public static DeviceManager provideSdk(Context context) {
        return DeviceManager.getInstance(context);
    }

    public static BehaviorSubject<String> createStringSubject() {
        // Each call makes a new subject with no starting value, so subscribers see nothing until
        // the first onNext.
        return BehaviorSubject.create();
    }

    public static InputMethodManager provideInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    static ModuleHolder provideSessionModel(SdkContext sdkContext) {
        return ModuleHolder.getInstance(sdkContext);
    }

    static YSNSnoopy provideSnoopy() {
        return YSNSnoopy.getInstance();
    }
}
