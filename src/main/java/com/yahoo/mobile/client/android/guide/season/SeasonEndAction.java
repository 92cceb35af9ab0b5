/*
 * Each time an Rx stream emits a season, reports a season change to the fragment's tracker, using
 * the fragment's analytics map and that season's number.
 */
package com.yahoo.mobile.client.android.guide.season;

import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason;

import rx.functions.Action1;

public final class SeasonEndAction implements Action1<GsonSeason> {
    final SeasonListFragment fragment;

    public SeasonEndAction(SeasonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(GsonSeason season) {
        fragment.analytics.trackSeasonChange(fragment.analyticsParams, season.getNumber());
    }
}
