package com.yahoo.mobile.client.android.guide_core;

import rx.Observable;
import rx.functions.Func1;

final class ServicesCoordinator$5 implements Func1 {
    final ServicesCoordinator coordinator;

    ServicesCoordinator$5(ServicesCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final Object call(Object packageName) {
		final String packageNameStr = (String) packageName;

		PlayerRegistry registry = coordinator.playerStore;
		// Emits the registry's players that match this service id (PlayerServiceIdFilter). An empty
		// registry gives an empty stream.
		return Observable.from(registry.players).filter(new PlayerServiceIdFilter(registry, packageNameStr));
	}
}
