/*
 * Dagger factory that produces a new ActivityManagerHolder for each get(), built from the Context
 * the provider returns at that moment. The constructor is private, so instances come from create.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityManagerFactory implements Factory<ActivityManagerHolder> {
	private final Provider<Context> contextProvider;

	@Override
	public ActivityManagerHolder get() {
		return new ActivityManagerHolder(contextProvider.get());
	}

	private ActivityManagerFactory(Provider<Context> contextProvider) {
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	public static Factory<ActivityManagerHolder> create(Provider<Context> contextProvider) {
		return new ActivityManagerFactory(contextProvider);
	}
}
