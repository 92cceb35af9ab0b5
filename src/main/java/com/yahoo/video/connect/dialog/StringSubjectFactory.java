/*
 * Calls the static PairDeviceModule.createStringSubject on each get and fails with a
 * NullPointerException on null. Since PairingComponentImpl caches it, every consumer there gets
 * one subject.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.subjects.BehaviorSubject;

public final class StringSubjectFactory implements Factory<BehaviorSubject<String>> {
	private final PairDeviceModule module;

	private StringSubjectFactory(PairDeviceModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public final BehaviorSubject<String> get() {
		return Preconditions.checkNotNull(PairDeviceModule.createStringSubject(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<BehaviorSubject<String>> create(PairDeviceModule module) {
		return new StringSubjectFactory(module);
	}
}
