/*
 * Loads the detail of one movie or show by URI and publishes it through a BehaviorSubject that the
 * watchlist and profile helpers in this package also read. The fetched detail is emitted bare
 * first, then wrapped with a video list: trailer ids and player clip ids are fetched directly or
 * found by title search with gaps filled by id, and the video feed follows them. The constructor
 * starts the load at once. Every subscription is added to the caller's CompositeSubscription, so
 * its owner can stop all work together. A failed load is retried only by the next getDetail call.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import android.net.Uri;

import com.yahoo.mobile.client.android.guide.detail.ShowWrapper;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.support.MovieTypeFilter;
import com.yahoo.mobile.client.android.guide.viewholder.VideoFeed;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.RxUtils;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import com.yahoo.mobile.client.android.guide_core.model.SearchQuery;
import com.yahoo.mobile.client.android.guide_core.model.SearchResult;
import com.yahoo.mobile.client.android.guide_core.model.Video;
import com.yahoo.mobile.client.android.guide_core.model.VideoResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public final class VideoDetailLoader {

    /**
     * Maps a video id to extra clip ids that are merged with the trailer ids.
     */
    VideoPlayerManager playerManager;
    /**
     * Decides whether the extended movie or the extended show endpoint is queried.
     */
    final String type;
    final String profileId;
    public final BcookieManager repository;
    /**
     * Source of every network call here, also used directly by the watchlist and profile helpers.
     */
    final GuideCore guideCore;
    /**
     * Read by NewProfileFilter for its first-install flag.
     */
    final AppSettings settings;

    /**
     * Owned by the caller; the loader only adds to it, so unsubscribing it cancels loads in
     * flight.
     */
    private final CompositeSubscription subscriptions;
    private final Uri videoUri;
    /**
     * Holds the latest wrapper for all subscribers; null until the first getDetail call and
     * replaced once it has received an error.
     */
    BehaviorSubject<ShowWrapper> detailSubject;

    public VideoDetailLoader(final Uri videoUri, String type, String profileId, CompositeSubscription subscriptions, BcookieManager repository, GuideCore guideCore,
                             AppSettings settings, VideoPlayerManager playerManager) {
        this.videoUri = videoUri;
        this.type = type;
        this.profileId = profileId;
        this.subscriptions = subscriptions;
        this.repository = repository;
        this.guideCore = guideCore;
        this.settings = settings;
        this.playerManager = playerManager;

        // getDetail subscribes to the network chain itself, so calling it here starts the fetch at
        // construction; the subscription to the subject is kept in the shared composite.
        subscriptions.add(getDetail().subscribe(RxUtils.<ShowWrapper>getEmptySubscriber()));
    }

    /**
     * Returns the shared subject, building a new one and starting a fresh fetch only on the first
     * call or after the previous load failed; otherwise repeated calls reuse the running or
     * finished load.
     */
    public Observable<ShowWrapper> getDetail() {

        // A subject holding an error would replay it to every new subscriber, so it is replaced to
        // retry; subscribers of the old subject keep only the error.
        if (detailSubject == null || detailSubject.hasThrowable()) {
            detailSubject = BehaviorSubject.create();

            // isMovieType picks the movie endpoint; any other type string goes to the show
            // endpoint.
            Subscription subscription = (MovieTypeFilter.MovieTypes.isMovieType(type) ?
                    guideCore.getExtendedMovie(videoUri) :
                    guideCore.getExtendedShow(videoUri)
            )
                    .cache()
                    .flatMap(new Func1<GsonExtendedMovie, Observable<?>>() {
                        @Override
                        public Observable<?> call(final GsonExtendedMovie movie) {
                            // concat subscribes to the second part only after the first completes,
                            // so the bare wrapper always reaches the subject before any wrapper
                            // with videos, and the video requests start only then.
                            return Observable.concat(
                                    // first emit the details without videos
                                    Observable.just(new ShowWrapper(movie)),
                                    // then emit the details together with the videos
                                    Observable.just(movie)
                                            .flatMap(new Func1<GsonExtendedMovie, Observable<ShowWrapper>>() {
                                                @Override
                                                public Observable<ShowWrapper> call(final GsonExtendedMovie gsonExtendedMovie) {
                                                    // collect the trailer ids and the player's clip ids
                                                    final Set<String> clips = new TreeSet<>();
                                                    // Trailer ids may be null or empty. The TreeSet
                                                    // drops ids that appear both as trailers and as
                                                    // player clips, e.g. trailers [b, a] plus player
                                                    // clips [a] give {a, b}, two ids, which takes the
                                                    // search branch below.
                                                    if(gsonExtendedMovie.getTrailerIds() != null && !gsonExtendedMovie.getTrailerIds().isEmpty()) {
                                                        for(String id : gsonExtendedMovie.getTrailerIds())
                                                            clips.add(id);
                                                    }
                                                    // The player manager is asked about this one video
                                                    // id only.
                                                    clips.addAll(playerManager.getClipsForVideos(Collections.singletonList(gsonExtendedMovie.getId())));

                                                    final Observable<ShowWrapper> showObservable;
                                                    // The clip count picks the strategy: none uses just
                                                    // the feed, one is fetched by id, two or more are
                                                    // searched by title and the gaps fetched by id.
                                                    if (clips.isEmpty()) {
                                                        // no clip ids, use the video feed only
                                                        gsonExtendedMovie.getTitle();
                                                        // With no clip ids the feed list becomes the
                                                        // wrapper's whole video list.
                                                        showObservable = VideoFeed.getVideos()
                                                                .map(new Func1<List<Video>, ShowWrapper>() {
                                                                    @Override
                                                                    public ShowWrapper call(List<Video> videoList) {
                                                                        return new ShowWrapper(gsonExtendedMovie, videoList);
                                                                    }
                                                                });
                                                    } else {
                                                        final Observable<Video> videoSingleObservable;
                                                        // A single id skips the title search and makes one
                                                        // by-id request.
                                                        if (clips.size() == 1) {
                                                            // a single clip id, fetch it directly
                                                            videoSingleObservable = Observable.from(clips)
                                                                    .flatMap(new Func1<String, Observable<Video>>() {
                                                                        @Override
                                                                        public Observable<Video> call(String s) {
                                                                            return guideCore.getYahooVideo(s)
                                                                                    .map(new Func1<VideoResult, Video>() {
                                                                                        @Override
                                                                                        public Video call(VideoResult videoResult) {
                                                                                            // A failed request, or an error thrown while taking
                                                                                            // the first result, ends in the empty observable
                                                                                            // below, so that clip is left out instead of failing
                                                                                            // the whole load.
                                                                                            return videoResult.videos.result.get(0);
                                                                                        }
                                                                                    })
                                                                                    // skip videos that fail to load
                                                                                    .onErrorResumeNext(Observable.<Video>empty());
                                                                        }
                                                                    });
                                                        } else {
                                                            // several clip ids, search for the title's clips
                                                            videoSingleObservable = guideCore.getClips(gsonExtendedMovie.getTitle())
                                                                    // if the search fails, every clip id is fetched by id below
                                                                    .onErrorResumeNext(Observable.<SearchQuery>empty())
                                                                    .flatMap(new Func1<SearchQuery, Observable<SearchResult>>() {
                                                                        @Override
                                                                        public Observable<SearchResult> call(SearchQuery searchQuery) {
                                                                            // Each search query contributes its individual
                                                                            // results as separate items.
                                                                            return Observable.from(searchQuery.getSearchresults().getResult());
                                                                        }
                                                                    })
                                                                            // get the video from the search result
                                                                    .map(new Func1<SearchResult, Video>() {
                                                                        @Override
                                                                        public Video call(SearchResult searchResult) {
                                                                            // Search results are reduced to their videos.
                                                                            return searchResult.getVideo();
                                                                        }
                                                                    })
                                                                            // filter out videos that are not among the clip ids
                                                                    .filter(new Func1<Video, Boolean>() {
                                                                        @Override
                                                                        public Boolean call(Video video) {
                                                                            // Drops search hits whose id is not a wanted clip
                                                                            // id, e.g. hits a and x for clips {a, b, c} keep
                                                                            // only a.
                                                                            return clips.contains(video.getId());
                                                                        }
                                                                    })
                                                                    .toList()
                                                                    // fetch the clip ids that the search didn't return
                                                                    .flatMap(new Func1<List<Video>, Observable<Video>>() {
                                                                        @Override
                                                                        public Observable<Video> call(List<Video> videos) {
                                                                            // Starting from all clip ids, the ids the search
                                                                            // found are removed; continuing the example, found
                                                                            // [a] leaves [b, c] to fetch by id.
                                                                            List<String> missingVideos = new ArrayList<String>(clips);
                                                                            for (Video video : videos) {
                                                                                missingVideos.remove(video.getId());
                                                                            }

                                                                            // Each missing id gets its own request; ones that
                                                                            // fail or yield no video are dropped, and the videos
                                                                            // the search found are merged back in.
                                                                            return Observable.from(missingVideos)
                                                                                    .flatMap(new Func1<String, Observable<Video>>() {
                                                                                        @Override
                                                                                        public Observable<Video> call(String s) {
                                                                                            return guideCore.getYahooVideo(s)
                                                                                                    .map(new Func1<VideoResult, Video>() {
                                                                                                        @Override
                                                                                                        public Video call(VideoResult videoResult) {
                                                                                                            return videoResult.videos.result.get(0);
                                                                                                        }
                                                                                                    })
                                                                                                    .onErrorResumeNext(Observable.<Video>empty());
                                                                                        }
                                                                                    })
                                                                                    // combine results with previous video result
                                                                                    .mergeWith(Observable.from(videos))
                                                                                    // on failure still return the search results
                                                                                    .onErrorResumeNext(Observable.from(videos));
                                                                        }
                                                                    });
                                                        }

                                                        // merge and flatMap deliver videos in completion
                                                        // order, so sorting by Video's natural order makes
                                                        // the list independent of which request finished
                                                        // first; Video must be Comparable for this step to
                                                        // succeed.
                                                        showObservable = videoSingleObservable

                                                                .toSortedList()
                                                                // append the video feed to the clips
                                                                .flatMap(new Func1<List<Video>, Observable<List<Video>>>() {
                                                                    @Override
                                                                    public Observable<List<Video>> call(final List<Video> videoList) {
                                                                        gsonExtendedMovie.getTitle();
                                                                        // The sorted clips come first and the feed videos
                                                                        // follow, e.g. clips [c1, c2] and feed [f1] give
                                                                        // [c1, c2, f1]; one list is built per feed emission.
                                                                        return VideoFeed.getVideos()
                                                                                .map(new Func1<List<Video>, List<Video>>() {
                                                                                    @Override
                                                                                    public List<Video> call(List<Video> videos) {
                                                                                        List<Video> aggregatedVideolist = new ArrayList<>();
                                                                                        aggregatedVideolist.addAll(videoList);
                                                                                        aggregatedVideolist.addAll(videos);
                                                                                        return aggregatedVideolist;
                                                                                    }
                                                                                });
                                                                    }
                                                                })
                                                                .map(new Func1<List<Video>, ShowWrapper>() {
                                                                    @Override
                                                                    public ShowWrapper call(List<Video> videos) {
                                                                        // Each combined list yields a new wrapper around the
                                                                        // same movie.
                                                                        return new ShowWrapper(gsonExtendedMovie, videos);
                                                                    }
                                                                });
                                                    }

                                                    // Whichever branch ran, its wrappers go out after
                                                    // the bare one.
                                                    return showObservable;
                                                }
                                            })
                            );
                        }
                    })
                    .subscribe(new Subscriber<Object>() {
                        // onCompleted does nothing, so the subject never completes and subscribers
                        // stay attached, with the latest wrapper replayed to newcomers.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Forwarding the error marks the subject as failed, which makes the
                            // next getDetail call build a new one and fetch again.
                            detailSubject.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            // Both parts of the concat emit only ShowWrapper, so the cast holds;
                            // the subject keeps the latest one for later subscribers.
                            detailSubject.onNext((ShowWrapper) o);
                        }
                    });

            // Added to the caller's composite so the fetch is cancelled along with everything else
            // it owns.
            subscriptions.add(subscription);
        }

        // The subject itself is returned, so a late subscriber first gets the latest wrapper, the
        // one with videos if that has already arrived.
        return detailSubject;
    }
}
