/*
 * Supplies the Context of the module's dialog, read on every get. A null dialog or a null context
 * fails with a NullPointerException.
 */
package com.yahoo.video.connect.dialog;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
	private final PairDeviceModule module;

	private ContextFactory(PairDeviceModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public final Context get() {
		return Preconditions.checkNotNull(module.dialog.getContext(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Context> create(PairDeviceModule module) {
		return new ContextFactory(module);
	}
}
