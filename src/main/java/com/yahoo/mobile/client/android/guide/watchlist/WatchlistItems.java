/*
 * Holds the watchlist's movie and show lists plus a PublishSubject that signals changes; indexOf
 * finds a video in whichever list matches its type.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide.support.MovieTypeFilter;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

import java.util.List;

import rx.subjects.PublishSubject;

public final class WatchlistItems {
    /**
     * WatchlistAdapter subscribes here and rebinds the whole list on each emission.
     */
    PublishSubject changes = PublishSubject.create();

    List<GsonBasicVideo> movies;
    List<GsonBasicVideo> shows;

    public int indexOf(GsonBasicVideo item) {
        return MovieTypeFilter.MovieTypes.isMovieType(item.getType())
                ? movies.indexOf(item)
                : shows.indexOf(item);
    }
}
