package com.yahoo.video.connect.pairing.devices;

import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;

import rx.subjects.BehaviorSubject;

/**
 * Pairs the device with the code the user enters: {@link PairingController$1} asks the device to
 * show a code, {@link PairingController$2} sends each code entered.
 */
public final class PairingController {
    public final DeviceManager deviceManager;
    public final BehaviorSubject<String> codeInput;
    public final Device device;

    public PairingController(DeviceManager deviceManager, BehaviorSubject<String> codeInput, Device device) {
        this.deviceManager = deviceManager;
        this.codeInput = codeInput;
        this.device = device;
    }
}
