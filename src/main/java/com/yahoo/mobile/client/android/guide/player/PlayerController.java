/*
 * Wraps a device manager and a tracker. setSuspended toggles device discovery, and the other
 * methods answer service-matching queries against the manager's current device set. The suspended
 * flag is also read by PlayerController$1, which stops discovery only while it is false.
 * pendingSubscription is assigned from outside; while it is still active, clearing the flag leaves
 * discovery running.
 */
package com.yahoo.mobile.client.android.guide.player;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.sdk.Service;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Provides access to devices found through the Connect SDK.
 * <p/>
 * Starts and stops device discovery, and reports which known devices support a given service.
 */
public final class PlayerController {

    final Tracker reporter;

    /**
     * Read by PlayerController$1 to decide whether a finished scan may stop discovery.
     */
    boolean suspended = false;
    public Subscription pendingSubscription;
    public final DeviceManager connectSdk;

    public PlayerController(DeviceManager connectSdk, Tracker reporter) {
        this.connectSdk = connectSdk;
        this.reporter = reporter;
    }

    public final void setSuspended(boolean suspended) {
        this.suspended = suspended;
        if (suspended) {
            connectSdk.startDiscovery();
        } else if (pendingSubscription == null || pendingSubscription.isUnsubscribed()) {
            connectSdk.stopDiscovery();
        }
    }

    public final Observable<Device> observeMatching(final Service service) {
        // getDevices() is called once, when this method runs, and the filter keeps devices whose
        // services include the given one.
        return Observable.from(connectSdk.getDevices()).filter(new Func1<Device, Boolean>() {
            @Override
            public Boolean call(Device device) {
                return device.services.contains(service);
            }
        });
    }

    /**
     * Same test as observeMatching, but synchronous and returning at the first match; an empty
     * device set gives false.
     */
    public final boolean hasMatch(Service service) {
        for (Device device : connectSdk.getDevices()) {
            if (device.services.contains(service)) {
                return true;
            }
        }
        return false;
    }

}
