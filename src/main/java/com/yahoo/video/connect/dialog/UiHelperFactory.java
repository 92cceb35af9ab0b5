/*
 * Provides the module's callback field as the PairingDialog.Listener, read on each get and
 * rejected with a NullPointerException when null. The component caches the first value.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiHelperFactory implements Factory<PairingDialog.Listener> {
	private final PairDeviceModule module;

	private UiHelperFactory(PairDeviceModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public final PairingDialog.Listener get() {
		return Preconditions.checkNotNull(module.callback, "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<PairingDialog.Listener> create(PairDeviceModule module) {
		return new UiHelperFactory(module);
	}
}
