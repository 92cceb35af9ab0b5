/*
 * Filter predicate for player streams: it keeps a player only when the coordinator's subscription
 * tracker reports that player as installed.
 */
package com.yahoo.mobile.client.android.guide_core;

import rx.functions.Func1;

final class ServicesCoordinator$4 implements Func1 {
    final ServicesCoordinator coordinator;

    ServicesCoordinator$4(ServicesCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final Object call(Object player) {
        return this.coordinator.subscriptionTracker.isInstalled((GsonPlayer)player);
    }
}
