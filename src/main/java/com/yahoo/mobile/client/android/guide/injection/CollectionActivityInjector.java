/*
 * Declares one entry point that fills a CollectionActivity's injected members in place.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.CollectionActivity;

/** Component for CollectionActivity. */
public interface CollectionActivityInjector {
    void injectCollectionActivity(CollectionActivity activity);
}
