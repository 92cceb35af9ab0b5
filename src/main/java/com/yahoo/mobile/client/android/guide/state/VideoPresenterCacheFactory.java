/*
 * Dagger factory that builds a new VideoPresenterCache on every get(), fetching its BundleCache
 * from the provider each time. Whether those caches share one BundleCache depends on the provider.
 */
package com.yahoo.mobile.client.android.guide.state;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoPresenterCacheFactory implements Factory<VideoPresenterCache> {
	private final Provider<BundleCache> provider;

	private VideoPresenterCacheFactory(Provider<BundleCache> p) {
		assert p != null;
		this.provider = p;
	}

	@Override
	public VideoPresenterCache get() {
		return new VideoPresenterCache(provider.get());
	}

	public static Factory<VideoPresenterCache> create(Provider<BundleCache> p) {
		return new VideoPresenterCacheFactory(p);
	}
}
