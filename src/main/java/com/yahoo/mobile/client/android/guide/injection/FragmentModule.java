/*
 * Keeps a SeasonListFragment and a parameter map for the fragment factories to read.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.season.SeasonListFragment;

import java.util.Map;

/**
 * Module for {@link SeasonListFragment}.
 */
public class FragmentModule {

    final SeasonListFragment fragment;
    final Map<String, Object> params;

    public FragmentModule(SeasonListFragment fragment, Map<String, Object> params) {
        this.fragment = fragment;
        // The map is stored as given, not copied, so later changes made by the caller show
        // through.
        this.params = params;
    }
}
