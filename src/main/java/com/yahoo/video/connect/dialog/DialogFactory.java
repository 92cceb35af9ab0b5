/*
 * Supplies the module's dialog field, read on every get, and fails on null. PairingComponentImpl
 * caches the first value with DoubleCheck.
 */
package com.yahoo.video.connect.dialog;

import android.app.Dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogFactory implements Factory<Dialog> {
	private final PairDeviceModule module;

	private DialogFactory(PairDeviceModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public final Dialog get() {
		return Preconditions.checkNotNull(module.dialog, "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Dialog> create(PairDeviceModule module) {
		return new DialogFactory(module);
	}
}
