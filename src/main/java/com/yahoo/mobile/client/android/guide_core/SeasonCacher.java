/*
 * Seasons are kept in the order they were added. A request or addition for a different URI empties
 * the cache and adopts that URI.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Simple cache that holds the seasons of a single URI.
 *
 */
/* package */ class SeasonCacher {

    List<GsonSeasons.GsonSeason> seasons = new ArrayList<>(5);
    Uri uri;

    void clear() {
        seasons.clear();
        uri = null;
    }

    Observable<GsonSeasons.GsonSeason> observeSeason(final Uri seasonsUri, final int from) {
        return Observable.create(new Observable.OnSubscribe<GsonSeasons.GsonSeason>() {
            @Override
            public void call(Subscriber<? super GsonSeasons.GsonSeason> subscriber) {
                // A new URI clears the cache and completes without emitting, even when from would
                // be in range.
                if (differsFrom(seasonsUri)) {
                    // remote data has changed -> purge local data
                    clear();
                    uri = seasonsUri;
                } else if ((from < seasons.size()) && (seasons.get(from) != null)) {
                    subscriber.onNext(seasons.get(from));
                }

                subscriber.onCompleted();
            }
        });
    }

    void addSeason(Uri seasonsUri, GsonSeasons.GsonSeason season) {
        if (differsFrom(seasonsUri)) {
            clear();
            uri = seasonsUri;
        }

        // Seasons are appended, not placed at their season index.
        seasons.add(season);
    }

    private boolean differsFrom(Uri uri) {
        return (this.uri == null || !this.uri.equals(uri));
    }
}
