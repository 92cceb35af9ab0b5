/*
 * Produces an InputMethodManager by passing the Context from the injected provider to the static
 * PairDeviceModule.provideInputMethodManager on every get. A null result raises a
 * NullPointerException. PairingComponentImpl supplies its cached context provider and caches this
 * factory too, so the lookup happens once per component.
 */
package com.yahoo.video.connect.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InputMethodManagerFactory implements Factory<InputMethodManager> {
	private final PairDeviceModule module;
	private final Provider<Context> context;

	/**
	 * The asserts run only when assertions are enabled. Otherwise null arguments surface only when
	 * get is called.
	 */
	private InputMethodManagerFactory(PairDeviceModule module, Provider<Context> context) {
		assert module != null;
		this.module = module;
		assert context != null;
		this.context = context;
	}

	@Override
	public final InputMethodManager get() {
		return Preconditions.checkNotNull(PairDeviceModule.provideInputMethodManager(context.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<InputMethodManager> create(PairDeviceModule module, Provider<Context> context) {
		return new InputMethodManagerFactory(module, context);
	}
}
