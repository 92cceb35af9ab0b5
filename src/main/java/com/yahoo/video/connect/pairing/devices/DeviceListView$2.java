package com.yahoo.video.connect.pairing.devices;

import android.content.DialogInterface;

/**
 * Shows the device list again when the pairing dialog closes.
 */
public final class DeviceListView$2 implements DialogInterface.OnDismissListener {
    final DeviceListView view;

    public DeviceListView$2(DeviceListView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        view.container.setAlpha(1.0F);
    }
}
