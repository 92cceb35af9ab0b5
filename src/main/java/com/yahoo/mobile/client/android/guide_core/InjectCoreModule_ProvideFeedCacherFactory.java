/*
 * Dagger factory that builds a FeedCacher on every get call by passing the clock from its provider
 * to InjectCoreModule.provideFeedCacher, so no instance is kept here.
 */
package com.yahoo.mobile.client.android.guide_core;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InjectCoreModule_ProvideFeedCacherFactory implements Factory {

	private final InjectCoreModule module;
	private final Provider<FeedCacher.SystemClockWrapper> clockProvider;

	public InjectCoreModule_ProvideFeedCacherFactory(InjectCoreModule module, Provider<FeedCacher.SystemClockWrapper> clockProvider) {
		// These asserts run only when assertions are enabled; otherwise null arguments surface
		// later, on first use.
		assert module != null;
		this.module = module;
		assert clockProvider != null;
		this.clockProvider = clockProvider;
	}

	public FeedCacher provideFeedCacher() {
		FeedCacher feedCacher = module.provideFeedCacher(clockProvider.get());
		// A null result from the module is rejected at once.
		if (feedCacher == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return feedCacher;
	}

	@Override
	public Object get() {
		return provideFeedCacher();
	}

	public static Factory<FeedCacher> create(InjectCoreModule module, Provider<FeedCacher.SystemClockWrapper> clockProvider) {
		return new InjectCoreModule_ProvideFeedCacherFactory(module, clockProvider);
	}
}
