/*
 * PerSeason-marked interface declaring one injection entry point for SeasonFragment.
 */
package com.yahoo.mobile.client.android.guide.inject;

import com.yahoo.mobile.client.android.guide.season.SeasonFragment;

@PerSeason
public interface SeasonComponent {
    void inject(SeasonFragment fragment);
}
