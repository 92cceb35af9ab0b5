/*
 * Fragment pager that holds one SeasonListFragment per season position, all sharing the same
 * series URI and analytics map. getItem creates a new fragment each time and records it in
 * fragments under its position, replacing any earlier entry. The page count comes from the
 * constructor's seasonNumber argument.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

public final class SeasonPagerAdapter extends FragmentPagerAdapter {
    public final Map<Integer, SeasonListFragment> fragments;
    private final Uri seasonUri;
    int count;
    private final Map<String, Object> analyticsParams;

    public SeasonPagerAdapter(Uri seasonUri, int seasonNumber, FragmentManager fm,
            Map<String, Object> analyticsParams) {
        super(fm);
        this.count = seasonNumber;
        this.seasonUri = seasonUri;
        this.analyticsParams = analyticsParams;

        fragments = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
        // that position yet, so fragments the manager restores are never entered in this map.
        SeasonListFragment fragment = SeasonListFragment.newInstance(seasonUri, position, analyticsParams);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
