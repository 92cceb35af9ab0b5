package com.yahoo.video.connect.pairing.devices;

import com.yahoo.video.connect.sdk.Device;

import java.util.List;

import rx.functions.Action1;

/**
 * Shows each new device list in the view.
 */
public final class DeviceListPresenter$1 implements Action1<List<Device>> {
    final DeviceListPresenter presenter;

    public DeviceListPresenter$1(DeviceListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<Device> devices) {
        presenter.view.showDevices(devices);
    }
}
