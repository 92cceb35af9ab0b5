/*
 * Toggles the loaded title in a profile's watchlist through GuideCore, reporting errors under the
 * profile id. The nested Starred action reacts to a starred flag by subscribing to the presenter
 * model's detail with a WatchlistToggleCallback and registering that subscription with the
 * presenter.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public final class WatchlistToggle implements Func1<String, Observable<?>> {
    final VideoDetailLoader loader;

    public WatchlistToggle(VideoDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public Observable<?> call(final String profileId) {
        // toggle the watchlist state
        return loader.getDetail().flatMap(new Func1<GsonExtendedMovie, Observable<?>>() {
            @Override
            public Observable<?> call(GsonExtendedMovie gsonExtendedMovie) {
                // The whole detail, passed as a GsonExtendedMovie, goes to GuideCore together with
                // the profile id.
                return loader.guideCore.toggleInWatchlist(profileId, gsonExtendedMovie);
            }
        })
                // capture errors
                .doOnError(ErrorHandler.errorTracker(profileId));
    }

    public static final class Starred implements Action1<Boolean> {
        final MovieDetailPresenter presenter;

        public Starred(MovieDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void call(Boolean starred) {
            // Adding the subscription to the presenter's composite ties it to the presenter's
            // lifetime.
            Subscription send = presenter.model.getDetail().subscribe(new WatchlistToggleCallback(this, starred));
            presenter.subscriptions.add(send);
        }
    }
}
