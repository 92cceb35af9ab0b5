/*
 * Turns device-manager change notifications into a one-shot Observable. Subscribing starts a timer
 * and registers a listener, and whichever timer is still armed when it expires delivers a device
 * set to the subscriber. The subscribe call and the listener callback share the timerSubscription
 * field, so each change cancels the pending timer before arming a new one. The listener stays
 * registered until the subscriber unsubscribes.
 */
package com.yahoo.mobile.client.android.guide.player;

import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

/**
 * Debounces the device subscription
 * <p/>
 * Emits the known devices once the delay has passed without a device change, then completes.
 * Each change reported by the device manager restarts the delay.
 */
public final class DebouncedOnSubscribe implements Observable.OnSubscribe<Set<Device>> {

    /**
     * Pending timer, replaced on every device change, so only the most recent timer is still
     * armed.
     */
    Subscription timerSubscription;

    final DeviceManager sdk;
    final int delayMillis;

    public DebouncedOnSubscribe(DeviceManager sdk, int delayMillis) {
        this.sdk = sdk;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void call(final Subscriber<? super Set<Device>> subscriber) {
        // This first timer reads getDevices() when it expires, not when the subscription starts.
        timerSubscription = Observable.timer(delayMillis, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long ticks) {
                // The timers are not added to the subscriber, so this check keeps a late timer
                // from emitting after unsubscribe.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(sdk.getDevices());
                    subscriber.onCompleted();
                }
            }
        });
        final DeviceManager.DeviceListener listener = new DeviceManager.DeviceListener() {
            @Override
            public void onDevicesChanged(final Set<Device> devices) {
                // Cancel the pending timer first; otherwise both timers could fire and the
                // subscriber would get onNext after onCompleted.
                timerSubscription.unsubscribe();
                timerSubscription = Observable.timer(delayMillis, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long ticks) {
                        if (!subscriber.isUnsubscribed()) {
                            // Emits the set passed with this change, not a fresh getDevices()
                            // read.
                            subscriber.onNext(devices);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        };
        sdk.addListener(listener);
        // Only the listener is removed on unsubscribe; a timer still pending is covered by the
        // isUnsubscribed checks.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                sdk.removeListener(listener);
            }
        }));
    }

}
