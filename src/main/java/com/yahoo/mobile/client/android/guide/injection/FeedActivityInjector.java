/*
 * Contract with a single method, which takes the FeedActivity that is to receive its dependencies.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.FeedActivity;

/**
 * Injects dependencies into {@link com.yahoo.mobile.client.android.guide.FeedActivity}
 */
public interface FeedActivityInjector {

    void inject(FeedActivity target);
}
