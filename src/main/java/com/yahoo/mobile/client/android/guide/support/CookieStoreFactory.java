/*
 * Dagger factory that builds a new CookieStore on every get(), using the Context the provider
 * returns at that moment. The constructor is private, so instances come from create.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CookieStoreFactory implements Factory<CookieStore> {
	private final Provider<Context> contextProvider;

	@Override
	public CookieStore get() {
		return new CookieStore(contextProvider.get());
	}

	private CookieStoreFactory(Provider<Context> contextProvider) {
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	public static Factory<CookieStore> create(Provider<Context> contextProvider) {
		return new CookieStoreFactory(contextProvider);
	}
}
