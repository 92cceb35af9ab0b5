/*
 * Subscriber for device-set results that records each emitted set's size in the controller's
 * tracker. When the stream ends, by completion or by error, it stops discovery unless the
 * controller is suspended. It reads the controller's reporter, suspended and connectSdk fields
 * directly.
 */
package com.yahoo.mobile.client.android.guide.player;

import com.yahoo.video.connect.sdk.Device;

import java.util.Set;

import rx.Subscriber;

public final class PlayerController$1 extends Subscriber<Set<Device>> {

    final int samplingWindow;
    final boolean wifiOn;
    final PlayerController controller;

    public PlayerController$1(PlayerController controller, int samplingWindow, boolean wifiOn) {
        this.controller = controller;
        this.samplingWindow = samplingWindow;
        this.wifiOn = wifiOn;
    }

    @Override
    public void onNext(Set<Device> devices) {
        // Reports how many devices were found, with the sampling window and Wi-Fi state given at
        // construction.
        controller.reporter.trackConnectDevicesDiscovered(devices.size(), samplingWindow, wifiOn);
    }

    @Override
    public void onCompleted() {
        // Discovery is left running while suspended, because setSuspended(true) is what started
        // it.
        if (!controller.suspended) {
            controller.connectSdk.stopDiscovery();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error ends discovery the same way completion does; the throwable itself is not
        // reported.
        if (!controller.suspended) {
            controller.connectSdk.stopDiscovery();
        }
    }
    
}
