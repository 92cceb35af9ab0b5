package com.yahoo.video.connect.pairing.devices;

import rx.Subscription;

/**
 * Connects the device source to the list view while the chooser dialog is attached.
 */
public final class DeviceListPresenter {
    public final DeviceListView view;
    public final DeviceListSource deviceSource;
    /**
     * Set when the dialog is attached, unsubscribed when it is detached.
     */
    public Subscription devicesSubscription;

    public DeviceListPresenter(DeviceListView view, DeviceListSource deviceSource) {
        this.view = view;
        this.deviceSource = deviceSource;
    }
}
