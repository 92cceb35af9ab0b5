package com.yahoo.video.connect.pairing.devices;

import com.yahoo.video.connect.dialog.PairingDialog;
import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.Device;

/**
 * Once a device is paired, the media is played on it and the chooser closes.
 */
public final class DeviceListView$1 implements PairingDialog.Listener {
    final DeviceListView view;
    final CastDevice castDevice;

    public DeviceListView$1(DeviceListView view, CastDevice castDevice) {
        this.view = view;
        this.castDevice = castDevice;
    }

    @Override
    public void onDeviceSelected(Device connectableDevice) {
        view.deviceManager.launchDeepLink(castDevice, connectableDevice, null);
        view.dialog.dismiss();
    }
}
