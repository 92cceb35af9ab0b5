/*
 * Declares one hook that fills a DetailFragment's injected members.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.detail.DetailFragment;

public interface ContentInjector {

    void inject(DetailFragment fragment);

}
