package com.yahoo.mobile.client.android.guide.detail.loader;

import com.yahoo.mobile.client.android.guide.support.MovieTypeFilter;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import rx.functions.Action1;

/**
 * Reports a watchlist toggle for the loaded title. Movie types go to trackMovieStarTap, all other
 * types to trackShowStarTap, both with the same starred value.
 */
final class WatchlistToggleCallback implements Action1<GsonExtendedMovie> {
    final WatchlistToggle.Starred toggle;
    final Boolean starred;

    WatchlistToggleCallback(WatchlistToggle.Starred toggle, Boolean starred) {
        this.toggle = toggle;
        this.starred = starred;
    }

    @Override
    public void call(GsonExtendedMovie movie) {
        if (MovieTypeFilter.MovieTypes.isMovieType(movie.getType()) ) {
            toggle.presenter.analytics.trackMovieStarTap(movie.getId(), movie.getTitle(), movie.getTmsId(), starred);
        } else {
            toggle.presenter.analytics.trackShowStarTap(movie.getId(), movie.getTitle(), movie.getTmsId(), starred);
        }
    }
}
