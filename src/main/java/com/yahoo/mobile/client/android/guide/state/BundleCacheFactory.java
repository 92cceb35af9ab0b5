/*
 * Dagger factory that builds a new BundleCache on each get() and runs the supplied MembersInjector
 * on it before returning it. The constructor is private, so instances come from create.
 */
package com.yahoo.mobile.client.android.guide.state;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BundleCacheFactory implements Factory<BundleCache> {
	private final MembersInjector<BundleCache> membersInjector;

	private BundleCacheFactory(MembersInjector<BundleCache> p) {
		assert p != null;
		this.membersInjector = p;
	}

	@Override
	public BundleCache get() {
		return MembersInjectors.injectMembers(this.membersInjector, new BundleCache());
	}

	public static Factory<BundleCache> create(MembersInjector<BundleCache> p) {
		return new BundleCacheFactory(p);
	}
}
