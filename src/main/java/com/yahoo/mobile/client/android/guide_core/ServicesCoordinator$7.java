/*
 * Zip combiner that compares two services lists by uri. When the second list's uri differs, it
 * applies that list to the coordinator's stores, saves it to the services cache and returns true.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.text.TextUtils;

import rx.functions.Func2;

final class ServicesCoordinator$7 implements Func2 {
    final ServicesCoordinator coordinator;

    ServicesCoordinator$7(ServicesCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final Object call(Object remoteServicesPlayers, Object newServicesPlayers) {
		GsonServicesPlayers remoteServicesList = (GsonServicesPlayers) remoteServicesPlayers;
		GsonServicesPlayers newServicesList    = (GsonServicesPlayers) newServicesPlayers;

		// TextUtils.equals counts two null uris as equal, so nothing is applied in that case.
		boolean isDifferent = !TextUtils.equals(remoteServicesList.uri, newServicesList.uri);

		if (isDifferent) {
            coordinator.applyServices(newServicesList);
            coordinator.servicesCache.save(newServicesList);
        }

		return isDifferent;
	}
}
