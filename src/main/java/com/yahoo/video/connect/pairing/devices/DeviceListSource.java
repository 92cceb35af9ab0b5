package com.yahoo.video.connect.pairing.devices;

import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.sdk.Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

/**
 * The devices that offer the service, now and after each change the device manager reports,
 * sorted by name. Unsubscribing subscription stops following the changes.
 */
public final class DeviceListSource {
    public final Observable<List<Device>> devices;
    public final Subscription subscription;

    public DeviceListSource(final DeviceManager deviceManager, final Service service) {
        final BehaviorSubject<List<Device>> subject =
                BehaviorSubject.create(matching(deviceManager.getDevices(), service));
        final DeviceManager.DeviceListener listener = new DeviceManager.DeviceListener() {
            @Override
            public void onDevicesChanged(Set<Device> changed) {
                subject.onNext(matching(changed, service));
            }
        };
        deviceManager.addListener(listener);
        this.subscription = Subscriptions.create(new Action0() {
            @Override
            public void call() {
                deviceManager.removeListener(listener);
            }
        });
        this.devices = subject;
    }

    static List<Device> matching(Collection<Device> devices, Service service) {
        List<Device> result = new ArrayList<>();
        for (Device device : devices) {
            if (device.services.contains(service)) {
                result.add(device);
            }
        }
        Collections.sort(result, new Comparator<Device>() {
            @Override
            public int compare(Device left, Device right) {
                return left.getName().compareTo(right.getName());
            }
        });
        return result;
    }
}
