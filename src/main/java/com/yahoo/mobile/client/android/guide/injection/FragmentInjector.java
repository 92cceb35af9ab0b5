/*
 * Contract with a single method, which takes the SeasonListFragment whose dependencies are to be
 * set.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.season.SeasonListFragment;

/**
 * Injects dependencies into {@link com.yahoo.mobile.client.android.guide.season.SeasonListFragment}
 */
public interface FragmentInjector {

    void inject(SeasonListFragment target);
}
