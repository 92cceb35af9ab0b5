/*
 * Public holder for a provider of the package-private RecommendationsAdapter type.
 */
package com.yahoo.mobile.client.android.guide.search;

import javax.inject.Provider;

public final class DaggerActivityComponent_PackageProxy {
	public Provider<RecommendationsAdapter> recommendationsAdapterProvider;
}
