/*
 * Returns a Uri, a season count and an analytics map unchanged, all fixed at construction. It also
 * builds an EpisodeImageAdapter from a WindowManager, and a ViewPager.f that hands the int given
 * to its b method to SeasonsPagerAdapter.synchronizeFragment.
 */
package com.yahoo.mobile.client.android.guide.inject;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.season.SeasonsPagerAdapter;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;

import java.util.Map;

public class SeasonsActivityModule {
    private final Uri uri;
    /**
     * Stored as a primitive; the season-count factory boxes it to Integer when serving it.
     */
    private final int seasonCount;
    private final Map<String, Object> analyticsParams;

    public SeasonsActivityModule(
            final Uri uri, final int seasonCount, final Map<String, Object> analyticsParams) {
        this.uri = uri;
        this.seasonCount = seasonCount;
        this.analyticsParams = analyticsParams;
    }

    @PerSeasonsActivity
    Uri getUri() {
        return uri;
    }

    @PerSeasonsActivity
    int getSeasonCount() {
        return seasonCount;
    }

    @PerSeasonsActivity
    ImageAdapter provideImageAdapter(final WindowManager windowManager) {
        // A new EpisodeImageAdapter is created on every call; nothing is cached in this module.
        return new ImageAdapter.EpisodeImageAdapter(windowManager);
    }

    @PerSeasonsActivity
    Map<String, Object> getAnalyticsParams() {
        return analyticsParams;
    }

    @PerSeasonsActivity
    ViewPager.f provideOnPageChangeListener(final SeasonsPagerAdapter pagerAdapter) {
        return new ViewPager.f() {
            @Override
            public void a(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void b(final int position) {
                // Only this override does any work: the int it receives goes straight to
                // synchronizeFragment, while both a overloads are empty.
                pagerAdapter.synchronizeFragment(position);
            }

            @Override
            public void a(final int state) {

            }
        };
    }
}
