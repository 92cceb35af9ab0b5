/*
 * Hands out the module's device field, read on each get, and throws a NullPointerException when it
 * is null. PairingComponentImpl keeps the first result through DoubleCheck.
 */
package com.yahoo.video.connect.dialog;

import com.yahoo.video.connect.sdk.Device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkObjectFactory implements Factory<Device> {
	private final PairDeviceModule module;

	private SdkObjectFactory(PairDeviceModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public final Device get() {
		return Preconditions.checkNotNull(module.device, "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Device> create(PairDeviceModule module) {
		return new SdkObjectFactory(module);
	}
}
