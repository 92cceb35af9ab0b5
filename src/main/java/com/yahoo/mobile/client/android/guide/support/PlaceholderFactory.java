/*
 * Singleton enum Dagger factory; each get() returns a new, empty PlaceholderHolder.
 */
package com.yahoo.mobile.client.android.guide.support;

import dagger.internal.Factory;

public enum PlaceholderFactory implements Factory<PlaceholderHolder> {
	INSTANCE;

	@Override
	public PlaceholderHolder get() {
		return new PlaceholderHolder();
	}

	public static Factory<PlaceholderHolder> create() {
		return INSTANCE;
	}
}
