/*
 * Pager adapter that turns parallel titles and urls arrays into one DetailFragment per page, each
 * created with its own position. Callers assign titles and urls directly and then call
 * notifyDataSetChanged.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public final class MoviePagerAdapter extends FragmentStatePagerAdapter {

    String[] titles;
    String[] urls;
    private SparseArray<DetailFragment> fragments;

    public MoviePagerAdapter(FragmentManager fm) {
        super(fm);

        fragments = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int i) {
        // urls must be at least as long as titles, since getCount looks only at titles.length.
        return DetailFragment.newInstance(titles[i], urls[i], i);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DetailFragment fragment;
        fragment = (DetailFragment) super.instantiateItem(container, position);
        // Live fragments are tracked by position so getFragment can reach them; destroyItem()
        // removes them again.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // No page titles are supplied, so any title strip shows nothing.
        return null;
    }

    @Override
    public int getCount() {
        // Null titles means zero pages, for example before the arrays are assigned.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public DetailFragment getFragment(int position) {
        return fragments.get(position);
    }
}
