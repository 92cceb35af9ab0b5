/*
 * Singleton enum Dagger factory; each get() returns a new ViewVisibility.
 */
package com.yahoo.mobile.client.android.guide.support;

import dagger.internal.Factory;

public enum ViewVisibilityFactory implements Factory<ViewVisibility> {
	INSTANCE;

	@Override
	public ViewVisibility get() {
		return new ViewVisibility();
	}

	public static Factory<ViewVisibility> create() {
		return INSTANCE;
	}
}
