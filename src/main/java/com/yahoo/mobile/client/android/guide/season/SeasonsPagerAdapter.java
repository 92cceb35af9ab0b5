/*
 * Creates one SeasonFragment per season position and remembers the fragment made for each
 * position. synchronizeFragment uses that record to ask the fragment at a position to report its
 * analytics. Positions with no fragment made yet are skipped.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.p;

import com.yahoo.mobile.client.android.guide.inject.PerSeasonsActivity;

import java.util.HashMap;
import java.util.Map;

@PerSeasonsActivity
public class SeasonsPagerAdapter extends p {

    final private Uri uri;
    int count;
    private final Map<String, Object> analyticsMap;
    private final Map<Integer, SeasonFragment> fragments;

    public SeasonsPagerAdapter(Uri uri, int count, FragmentManager fm, Map<String, Object> analyticsMap) {
        super(fm);
        this.count = count;
        this.uri = uri;
        this.analyticsMap = analyticsMap;
        this.fragments = new HashMap<Integer, SeasonFragment>();
    }

    @Override
    public Fragment getItem(int position) {
        SeasonFragment fragment = SeasonFragment.newInstance(uri, position, count, analyticsMap);
        // A later getItem call for the same position replaces the stored fragment.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
    
    /**
     * Does nothing if getItem has not yet run for this position.
     */
    public void synchronizeFragment(int position) {
        SeasonFragment fragment = fragments.get(position);
        if (fragment != null) {
            fragment.reportAnalytics();
        }
    }

}
