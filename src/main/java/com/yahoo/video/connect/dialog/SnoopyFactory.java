/*
 * Returns the result of the static PairDeviceModule.provideSnoopy on each get and fails with a
 * NullPointerException on null. PairingComponentImpl caches it so that one value is kept per
 * component.
 */
package com.yahoo.video.connect.dialog;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnoopyFactory implements Factory<YSNSnoopy> {
	private final PairDeviceModule module;

	private SnoopyFactory(PairDeviceModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public final YSNSnoopy get() {
		return Preconditions.checkNotNull(PairDeviceModule.provideSnoopy(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<YSNSnoopy> create(PairDeviceModule module) {
		return new SnoopyFactory(module);
	}
}
