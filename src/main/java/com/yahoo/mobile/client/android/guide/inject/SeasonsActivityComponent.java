/*
 * PerSeasonsActivity-marked interface declaring an injection entry point for SeasonsActivity.
 */
package com.yahoo.mobile.client.android.guide.inject;

import com.yahoo.mobile.client.android.guide.SeasonsActivity;

@PerSeasonsActivity
public interface SeasonsActivityComponent {
    void inject(SeasonsActivity activity);
}
