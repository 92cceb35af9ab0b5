/*
 * Answers whether the loaded title is in a profile's watchlist. For each detail the loader emits,
 * it looks the title up by type and TMS id and emits true or false. Errors go to the tracker under
 * the profile id.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import rx.Observable;
import rx.functions.Func1;

final class WatchlistCheck implements Func1<String, Observable<Boolean>> {

    final VideoDetailLoader loader;

    WatchlistCheck(VideoDetailLoader loader) {
        this.loader = loader;
    }


    @Override
    public Observable<Boolean> call(final String profileId) {
        // The loader's subject can emit more than once and never completes, so one lookup runs per
        // emission.
        return loader.getDetail().flatMap(new Func1<GsonExtendedMovie, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final GsonExtendedMovie gsonExtendedMovie) {
                // Any entry emitted counts as true; a lookup completing without one yields false.
                Observable<Boolean> watchlist = loader.guideCore.findInWatchlist(profileId, gsonExtendedMovie.getType(), gsonExtendedMovie.getTmsId())
                        .map(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object watchlistEntry) {
                                return true;
                            }
                        }).defaultIfEmpty(false);

                return watchlist;
            }
        })
                // capture the error
                .doOnError(ErrorHandler.errorTracker(profileId));
    }
}
