/*
 * Returns the static TelemetryTracker.InstanceHolder.INSTANCE after calling loadEnabled with the
 * module dialog's Context. As a result, every get reloads that setting and hands back the same
 * tracker object.
 */
package com.yahoo.video.connect.dialog;

import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareClientFactory implements Factory<TelemetryTracker> {
	private final PairDeviceModule module;

	private ShareClientFactory(PairDeviceModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public final TelemetryTracker get() {
		PairDeviceModule module = this.module;
		// shared tracker instance, initialised with the dialog's context
		TelemetryTracker tracker = TelemetryTracker.InstanceHolder.INSTANCE;
		// module.dialog must be non-null here. Otherwise get fails on this line, before the null
		// check below.
		tracker.loadEnabled(module.dialog.getContext());
		return Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<TelemetryTracker> create(PairDeviceModule module) {
		return new ShareClientFactory(module);
	}
}
