/*
 * Produces the DeviceManager by passing the Context from the injected provider to
 * PairDeviceModule.provideSdk on every get, and fails with a NullPointerException on null.
 * PairingComponentImpl wraps it in DoubleCheck, so provideSdk runs at most once per component.
 */
package com.yahoo.video.connect.dialog;

import android.content.Context;

import com.yahoo.video.connect.sdk.DeviceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SdkHelperFactory implements Factory<DeviceManager> {
	private final PairDeviceModule module;
	private final Provider<Context> context;

	private SdkHelperFactory(PairDeviceModule module, Provider<Context> context) {
		assert module != null;
		this.module = module;
		assert context != null;
		this.context = context;
	}

	@Override
	public final DeviceManager get() {
		return Preconditions.checkNotNull(PairDeviceModule.provideSdk(context.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DeviceManager> create(PairDeviceModule module, Provider<Context> context) {
		return new SdkHelperFactory(module, context);
	}
}
