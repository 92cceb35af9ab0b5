/*
 * Fetches the watchlist in two steps: shows first, then movies once the shows arrive on the main
 * thread. Each step waits for the first bcookie, asks GuideCore for its list and collects the
 * items with toList. When the movies arrive, both lists are written to the view's shared state, a
 * signal is sent on its changes subject, and analytics receives the id lists. A failure in either
 * step shows a retry dialog that restarts refresh from the shows step.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the watchlist shows and movies into a {@link WatchlistView}.
 */
public final class WatchlistRefresher {

    final BaseGuideActivity context;
    final Tracker analytics;
    public final WatchlistManager manager;
    final WatchlistView view;

    public WatchlistRefresher(BaseGuideActivity context, WatchlistManager manager,
            WatchlistView view, Tracker analytics) {
        this.context = context;
        this.manager = manager;
        this.view = view;
        this.analytics = analytics;
    }

    /**
     * Loads the shows and movies for the current bcookie,
     * sets them on the associated view,
     * and tracks the lists via analytics.
     */
    public void refresh() {
        final WatchlistManager watchlistManager = manager;
        // Runs only after the shows list has arrived. Capturing shows lets the movies callback
        // store both lists together.
        Action1<List<GsonBasicVideo>> toggleShows = new Action1<List<GsonBasicVideo>>() {
            @Override
            public void call(final List<GsonBasicVideo> shows) {
                final WatchlistManager watchlistManager = manager;
                Action1<List<GsonBasicVideo>> toggleMovies = new Action1<List<GsonBasicVideo>>() {
                    @Override
                    public void call(List<GsonBasicVideo> movies) {
                        // Both lists are assigned before changes fires, so listeners read the new
                        // movies and shows together.
                        view.state.movies = movies;
                        view.state.shows = shows;
                        // The null payload carries nothing; the emission itself is the signal.
                        view.state.changes.onNext(null);
                        analytics.trackSaveListView(tmsIds(movies), tmsIds(shows));
                    }
                };
                // A retry reruns the whole refresh, so shows are fetched again even though they
                // had loaded.
                Action1<Throwable> failWithRetry = new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        ErrorHandler.showRetryDialog(context, error, new Runnable() {
                            @Override
                            public void run() {
                                refresh();
                            }
                        });
                    }
                };
                // first() uses one bcookie per fetch. If the stream completes without a value,
                // first() errors, and the error reaches failWithRetry.
                watchlistManager.repository.bcookieSubject.first()
                        .flatMap(new Func1<String, Observable<List<GsonBasicVideo>>>() {
                            @Override
                            public Observable<List<GsonBasicVideo>> call(final String bcookie) {
                                // doOnError only records the failure with the bcookie, and the
                                // error still passes on to the subscriber.
                                return watchlistManager.guideCore
                                        .getWatchlistMovies(bcookie)
                                        .doOnError(ErrorHandler.errorTracker(bcookie))
                                        .toList();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(toggleMovies, failWithRetry);
            }
        };
        Action1<Throwable> failWithRetry = new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                ErrorHandler.showRetryDialog(context, error, new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        };
        // The shows fetch starts here. observeOn moves its result to the main thread before
        // toggleShows runs, and toggleShows starts the movies fetch.
        watchlistManager.repository.bcookieSubject.first()
                .flatMap(new Func1<String, Observable<List<GsonBasicVideo>>>() {
                    @Override
                    public Observable<List<GsonBasicVideo>> call(final String bcookie) {
                        return watchlistManager.guideCore
                                .getWatchlistShows(bcookie)
                                .doOnError(ErrorHandler.errorTracker(bcookie))
                                .toList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toggleShows, failWithRetry);
    }

    /**
     * Keeps the order of the videos. An empty list gives an empty list of ids.
     */
    private static List<String> tmsIds(List<GsonBasicVideo> videos) {
        List<String> ids = new ArrayList<String>();
        for (GsonBasicVideo video : videos) {
            ids.add(video.getTmsId());
        }
        return ids;
    }

}
