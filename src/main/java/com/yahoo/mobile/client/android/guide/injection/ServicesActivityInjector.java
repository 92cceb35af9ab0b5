/*
 * Declares the single injection entry point that fills a ServicesActivity's dependencies.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.ServicesActivity;

public interface ServicesActivityInjector {

    void inject(ServicesActivity activity);
}
