/*
 * Finishes loading a services list that lacks actions or feeds. Each missing part is taken from
 * the full list it is called with, then the coordinator's action store is updated, feeds are
 * emitted and loaded is signalled.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.Map;

import rx.functions.Action1;

final class ServicesCoordinator$2 implements Action1 {
    final ServicesCoordinator coordinator;
    final GsonServicesPlayers servicesList;

    ServicesCoordinator$2(ServicesCoordinator coordinator, GsonServicesPlayers servicesList) {
        this.coordinator = coordinator;
        this.servicesList = servicesList;
    }

    @Override
    public final void call(Object fullList) {
        GsonServicesPlayers fullGsonList = (GsonServicesPlayers)fullList;

        // Each part is chosen on its own, so a list with actions but null feeds keeps its own
        // actions and borrows only the full list's feeds.
        final Map<String, String> actions = (this.servicesList.actions == null ? fullGsonList.actions : this.servicesList.actions);
        final GsonFeeds feeds = (this.servicesList.feeds == null ? fullGsonList.feeds : this.servicesList.feeds);

        this.coordinator.actionStore.replaceAll(actions);
        this.coordinator.emitFeeds(feeds);
        // This is signalled last, so loaded subscribers find the actions and feeds already set.
        this.coordinator.loadedSubject.onNext(Boolean.valueOf(true));
    }
}
