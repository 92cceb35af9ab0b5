/*
 * Holds one public, mutable Provider of FeatureAdapter and nothing else.
 */
package com.yahoo.mobile.client.android.guide.mood;

import javax.inject.Provider;

public final class DaggerActivityComponent_PackageProxy {
    public Provider<FeatureAdapter> featureAdapterProvider;
}
