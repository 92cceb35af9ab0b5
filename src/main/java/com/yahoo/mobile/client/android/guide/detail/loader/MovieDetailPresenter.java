/*
 * Connects the detail loader to the detail view. bindData subscribes to the show detail stream and
 * rebuilds the adapter's row list whenever a different show arrives. On every emission it also
 * loads the poster and service logos. It separately watches the first cookie value to flag a first
 * install. refresh cancels the previous set and re-subscribes for the toolbar title, the star icon
 * and detail-view analytics. The long-lived subscriptions go into the injected composite, so
 * refresh never cancels them. If savedState is set, each detail emission restores the list's
 * scroll position from it.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.detail.MovieDetailAdapter;
import com.yahoo.mobile.client.android.guide.detail.MovieDetailAdapter.ViewType;
import com.yahoo.mobile.client.android.guide.detail.DirectorsInfo;
import com.yahoo.mobile.client.android.guide.detail.PagePresenter;
import com.yahoo.mobile.client.android.guide.detail.ShowWrapper;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide.support.ImageUtils2;
import com.yahoo.mobile.client.android.guide.support.MovieTypeFilter;
import com.yahoo.mobile.client.android.guide.support.PlayerSelection;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.model.Video;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/** Presentation logic for the show detail page */
public final class MovieDetailPresenter {
    /** Model to talk to data sources */
    public final VideoDetailLoader model;

    /** View to manage components and listeners */
    public final MovieDetailView view;

//region DEPENDENCIES

    final BaseGuideActivity host;

    /**
     * Holds the long-lived bindData subscriptions; it is injected, so its owner decides when they
     * end.
     */
    public final CompositeSubscription subscriptions;

    /** Subscriptions specific to UI elements so they can be cleared on refresh */
    public final CompositeSubscription viewSubscriptions;

    /**
     * Only the firstInstall flag is written here, and only when the first-install stream emits
     * true.
     */
    final AppSettings favoriteState;

    final Tracker analytics;

    final GuideCore guideCore;

    final PlayerController accountInfo;

    /**
     * Receives onShow only when refresh's tracking subscription sees a detail of type "show".
     */
    PagePresenter.ShowListener showListener;

    public MovieDetailPresenter(
            VideoDetailLoader model,
            MovieDetailView view,
            BaseGuideActivity host,
            CompositeSubscription subscriptions,
            AppSettings favoriteState,
            Tracker analytics,
            GuideCore guideCore,
            PlayerController accountInfo,
            PagePresenter.ShowListener showListener) {
        this.model = model;
        this.view = view;
        this.host = host;
        this.subscriptions = subscriptions;
        // Created here rather than injected, so refresh can clear it without touching the shared
        // subscriptions.
        this.viewSubscriptions = new CompositeSubscription();
        this.favoriteState = favoriteState;
        this.analytics = analytics;
        this.guideCore = guideCore;
        this.accountInfo = accountInfo;
        this.showListener = showListener;
    }

//endregion

    /** Set up bindings between view and model */
    public void bindData() {
        // Each onNext either rebuilds the adapter rows or keeps them. In both cases it then
        // reloads the poster and service logos.
        Subscription details = model.getDetail().subscribe(new Subscriber<ShowWrapper>() {
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(final Throwable e) {
                // Retrying re-runs all of bindData. That adds a fresh detail subscription and a
                // fresh first-install subscription to subscriptions.
                ErrorHandler.showRetryDialog(host, e, new Runnable() {
                    @Override
                    public final void run() {
                        bindData();
                    }
                });
            }

            @Override
            public final void onNext(final ShowWrapper show) {
                // The heading is chosen from the loader's type, not the emitted show's type. A
                // non-movie loader type gives title_about_this_show even for a movie payload.
                int titleResourceId = !MovieTypeFilter.MovieTypes.isMovieType(model.type) ? R.string.title_about_this_show : R.string.title_about_this_movie;

                MovieDetailAdapter detailAdapter = view.model;

                // A re-emission counts as the same content when the ids match ignoring case and
                // the video counts are equal. In that case the rows and trailer mapping stay as
                // they are.
                if (detailAdapter.show != null && detailAdapter.show.getId().equalsIgnoreCase(show.getId()) && detailAdapter.show.videos.size() == show.videos.size()) {
                    Log.debug(MovieDetailAdapter.TAG, "Ignoring data swap, same movie loaded");
                } else {
                    detailAdapter.show = show;

                    // These tracking parameters, the title, the last image URL and the heading
                    // resource are handed to the adapter's item factory before the rows are
                    // rebuilt.
                    Map<String, Object> params = new HashMap<>();
                    params.put("prog_id", show.getId());
                    params.put("prog_title", show.getTitle());

                    String title = show.getTitle();
                    String imageUrl = ImageUtils2.getLastImageUrl(show.getImages());
                    detailAdapter.factory.titleResId = titleResourceId;
                    detailAdapter.factory.params = params;
                    detailAdapter.factory.source = title;
                    detailAdapter.factory.referrer = imageUrl;
                    // The row list is rebuilt from scratch in a fixed order: rating, episodes or
                    // service row, heading, description, director, actor, trailers, related.
                    detailAdapter.items.clear();

                    // rating is always there
                    detailAdapter.items.add(ViewType.RATING);

                    new MovieTypeFilter.GsonMovieFilter();

                    // This derived type only drives the episodes-versus-service-row choice below.
                    // An "unknown" type takes the non-show branch.
                    String type = show.getType();
                    // aggregates - no type listed - look at id to see if it was a movie or show
                    if (TextUtils.isEmpty(type)) {
                        String id = show.getTmsId();
                        if (id.startsWith("MV")) {
                            // Movie id
                            type = "movie";
                        } else if (id.startsWith("SH")) {
                            // TV Show id
                            type = "show";
                        } else {
                            // unknown type
                            type = "unknown";
                        }
                    }

                    // A "show" with zero seasons gets neither row, even if it has viewing options.
                    if (type.equals("show")) {
                        if (show.getSeasonCount() > 0) {
                            detailAdapter.items.add(ViewType.VIEW_EPISODES);
                        }
                    } else if (show.hasViewingOptions()) { // show providers
                        detailAdapter.items.add(ViewType.SERVICE_ROW);
                    }


                    detailAdapter.items.add(ViewType.TITLE_ABOUT_THIS_MOVIE);

                    detailAdapter.items.add(ViewType.DESCRIPTION);

                    DirectorsInfo.extractDirectors(show);
                    // The director row appears only when at least one director is extracted from
                    // the stored show.
                    if (!DirectorsInfo.extractDirectors(detailAdapter.show).isEmpty()) {
                        detailAdapter.items.add(ViewType.DIRECTOR);
                    }

                    if (show.getCast() != null) {
                        detailAdapter.items.add(ViewType.ACTOR);
                    }

                    if (show.videos != null) {
                        // Each video adds one TRAILER row, and its list position is mapped to that
                        // video. With six rows before it, the first trailer is at 6 and the second
                        // at 7.
                        for (Video video : show.videos) {
                            detailAdapter.items.add(ViewType.TRAILER);
                            int itemPosition = detailAdapter.items.size() - 1;
                            detailAdapter.videosByPosition.put(itemPosition, video);
                        }
                    }

                    if (show.getRelated() != null && !(show.getRelated().isEmpty())) {
                        detailAdapter.items.add(ViewType.RELATED_MOVIES);
                    }
                    // One full notify after all rows are added, since the list was replaced
                    // wholesale.
                    detailAdapter.notifyDataSetChanged();
                }

                // The poster is reloaded even when the row swap was skipped. It is sized to a
                // square as wide as the screen, with an error image and detail gradient.
                Bundle bundle = new Bundle();
                bundle.putInt("errorResId", R.drawable.no_image_page);
                bundle.putInt("addDetailGradient", 1);
                bundle.putInt("squareSide", view.screenWidth);
                String url = view.imageHelper.selectUrl(show.getImages());
                view.imageLoader.load(view.posterView, url, bundle);

                // The logos are collected into one list and handed to the services view. Load
                // errors are dropped by NoOpAction, so the row simply keeps its previous logos.
                ImageUtils2.getServiceLogos(view.host.component.getGuideCore(), show.getServices())
                        .toList()
                        .subscribe(
                                new ServiceLogosAction(view),
                                new NoOpAction(view)
                        );

                // Restore the layout's saved instance state to reset its scroll location.
                if (MovieDetailPresenter.this.savedState != null) {
                    // Restoring after the rows are set lets the layout manager scroll to a
                    // position that now exists.
                    MovieDetailPresenter.this.view.layoutManager.onRestoreInstanceState(MovieDetailPresenter.this.savedState);
                }
            }
        });
        // Kept in the injected composite so that refresh's clear does not cancel the detail
        // binding.
        subscriptions.add(details);
        // Takes only the first cookie value, switches to the profile fetch, and maps the result to
        // a first-install flag. Delivery happens on the main thread because the callback touches
        // views. Errors are ignored.
        Subscription firstInstall = model.repository.bcookieSubject.first()
            .switchMap(new ProfileFetch(model))
            .map(new NewProfileFilter(model))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean firstInstall) {
                    if (firstInstall) {
                        view.loadingOverlay.show();

                        favoriteState.firstInstall = true;
                    }
                }
            });
        subscriptions.add(firstInstall);
    }

    /**
     * Read on every detail emission in bindData. Null means no scroll position is restored.
     */
    public Parcelable savedState;

    /**
     * Clearing first unsubscribes the previous refresh's three subscribers, so repeated refreshes
     * do not stack title, star or tracking callbacks.
     */
    public void refresh() {
        viewSubscriptions.clear();

        Subscription toolbar = model.getDetail()
                .take(1) // only want value once
                .subscribe(new Subscriber<ShowWrapper>() {
            @Override
            public final void onNext(final ShowWrapper gsonExtendedMovie) {
                host.setTitle(gsonExtendedMovie.getTitle());
            }
            @Override
            public final void onCompleted() { }
            @Override
            public final void onError(final Throwable e) { }
        });

        // Uses the first cookie value to check watchlist membership. The result switches the
        // toolbar star between starred and unstarred icons.
        Subscription star = model.repository.bcookieSubject.first()
            .flatMap(new WatchlistCheck(model))
            .subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean starred) {
                    View starView = host.findViewById(R.id.action_star);
                    // starView might not be available
                    if (starView != null) {
                        if (starred) {
                            ((ImageView)starView).setImageResource(R.drawable.ic_icon_starred);
                        } else {
                            ((ImageView)starView).setImageResource(R.drawable.ic_icon_unstarred);
                        }
                    }
                }
            });

        // One detail value is tracked per refresh. Movie types go to trackMovieDetailView with the
        // chosen player, and "show" goes to trackShowDetailView plus the show listener. Any other
        // type is not tracked.
        Subscription track = model.getDetail()
            .take(1)
            .subscribe(new Subscriber<ShowWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShowWrapper show) {
                // The player is chosen from the show's subscriptions. It is computed even for
                // types that are not tracked.
                PlayerSelection chosenPlayer =
                    PlayerSelection.fromPlayers(guideCore, accountInfo, show.getSubscriptions());
                String type = show.getType();
                if (MovieTypeFilter.MovieTypes.isMovieType(type)) {
                    analytics.trackMovieDetailView(
                        show,
                        chosenPlayer.selectedPlayer,
                        model.profileId);
                } else if ("show".equals(type)) {
                    analytics.trackShowDetailView(show, model.profileId);
                    showListener.onShow(show);
                }
            }
        });


        // All three go into viewSubscriptions so the next refresh call cancels them.
        viewSubscriptions.add(toolbar);
        viewSubscriptions.add(star);
        viewSubscriptions.add(track);
    }
}
