/*
 * Rx predicate that keeps players whose service id equals the given id, ignoring case; for
 * example, TV1 matches tv1.
 */
package com.yahoo.mobile.client.android.guide_core;

import rx.functions.Func1;

final class PlayerServiceIdFilter implements Func1<GsonPlayer, Boolean> {
    final PlayerRegistry registry;
    final String serviceId;

    PlayerServiceIdFilter(PlayerRegistry registry, String serviceId) {
        this.registry = registry;
        this.serviceId = serviceId;
    }

    @Override
    public final Boolean call(GsonPlayer player) {
        return player.getServiceId().equalsIgnoreCase(serviceId);
    }
}
