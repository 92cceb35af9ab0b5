package com.yahoo.mobile.client.android.guide.player;

import com.yahoo.video.connect.sdk.Device;

import java.util.Set;

import rx.Subscriber;

public final class PlayerController$1 extends Subscriber<Set<Device>> {

    final int page;
    final boolean isFirst;
    final PlayerController controller;

    public PlayerController$1(PlayerController controller, int page, boolean isFirst) {
        this.controller = controller;
        this.page = page;
        this.isFirst = isFirst;
    }

    @Override
    public void onNext(Set<Device> devices) {
        // Reports how many devices were found, with the page and first-page flag given at
        // construction.
        controller.reporter.trackPaging(devices.size(), page, isFirst);
    }

    @Override
    public void onCompleted() {
        // Follows the rule in setSuspended: discovery is left running while suspended.
        if (!controller.suspended) {
            controller.connectSdk.stopDiscovery();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!controller.suspended) {
            controller.connectSdk.stopDiscovery();
        }
    }
    
}
