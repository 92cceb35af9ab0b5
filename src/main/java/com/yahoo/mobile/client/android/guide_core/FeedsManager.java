/*
 * Serves feeds and the clips chosen for them, reading the shared FeedCache first and falling back
 * to the network. Network observables are kept per feed id in two in-flight maps and removed when
 * they emit or fail. This lets callers asking for the same id in the meantime reuse one
 * observable. Clips are derived from the feed: for each card one video id is picked through
 * VideoPlayerManager and its details are fetched. The resulting list is stored on the feed's cache
 * entry. purgeCache drops all entries, while expireCache keeps them but marks them expired.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.support.v4.util.Pair;

import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import com.yahoo.mobile.client.android.guide_core.model.Video;
import com.yahoo.mobile.client.android.guide_core.model.VideoResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class FeedsManager {

    private final FeedCache cache;
    final OkHttpNetwork guideNetwork;
    private final ServicesCoordinator servicesManager;
    final VideoPlayerManager videoPlayerManager;
    /**
     * Keyed by the requested feed id. An entry lives from creation of its observable until that
     * observable first emits or errors.
     */
    private HashMap<String, Observable<GsonFeeds.Feed>> networkFeedObservables
            = new HashMap<>();
    private HashMap<String, Observable<List<Pair<String, Video>>>> networkFeedClipsObservables
            = new HashMap<>();

    public FeedsManager(FeedCache cache,
                        OkHttpNetwork guideNetwork,
                        ServicesCoordinator servicesManager,
                        VideoPlayerManager videoPlayerManager) {
        this.cache = cache;
        this.guideNetwork = guideNetwork;
        this.servicesManager = servicesManager;
        this.videoPlayerManager = videoPlayerManager;
    }

    // Takes the first feed emitted by the cache source, then by the network
    public Observable<GsonFeeds.Feed> getFeed(final String feedId) {
        FeedCache cache = this.cache;
        // concat subscribes to the network observable only if the cache source completes without
        // emitting. take(1) then stops after the first feed, so a cache hit makes no network
        // request.
        return Observable.concat(Observable.create(new FeedCache$2(cache, feedId)).doOnNext(new FeedCache$1(cache)),
                getNetworkFeed(feedId))
                .take(1);
    }
    // Cached clips are used only while their entry is still valid
    public Observable<List<Pair<String, Video>>> getClipsForFeed(final String feedId) {
        FeedCache.Entry entry = cache.entries.get(feedId);
        // Besides passing isValid(), the entry must already hold a videos list stored by an
        // earlier network clips fetch.
        return Observable.concat(entry != null && entry.isValid() && entry.videos != null
                        ? Observable.just(entry.videos) : Observable.<List<Pair<String, Video>>>empty(),
                getNetworkClipsForFeed(feedId))
                .take(1);
    }


    private Observable<GsonFeeds.Feed> getNetworkFeed(final String feedId) {
        Observable<GsonFeeds.Feed> feedObservable = networkFeedObservables.get(feedId);
        if (feedObservable == null) {
            // serviceIdsCsv is read when this observable is built, not when it is subscribed.
            feedObservable = guideNetwork.getFeed(servicesManager.serviceStore.serviceIdsCsv, feedId)
                    .doOnNext(new Action1<GsonFeeds.Feed>() {
                        @Override
                        public void call(GsonFeeds.Feed feed) {
                            if (feed != null) {
                                // The entry is keyed by feed.getId(), which may differ from the
                                // requested feedId. A null feed is passed on uncached but still
                                // frees the in-flight slot.
                                FeedCache.Entry entry = new FeedCache.Entry(cache.key, feed, cache.ttl);
                                cache.entries.put(feed.getId(), entry);
                            }
                            networkFeedObservables.remove(feedId);
                        }
                    }).doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            networkFeedObservables.remove(feedId);
                        }
                    });
            // Stored before any subscription, so a second request for the same id while this one
            // is pending returns this same observable.
            networkFeedObservables.put(feedId, feedObservable);
        }

        return feedObservable;
    }
    private Observable<List<Pair<String, Video>>> getNetworkClipsForFeed(final String feedId) {
        Observable<List<Pair<String, Video>>> listObservable = networkFeedClipsObservables.get(feedId);
        if (listObservable == null) {
            // Clips start from getFeed, so a valid cached feed is reused and only the video
            // lookups go to the network.
            listObservable = getFeed(feedId).flatMap(new Func1<GsonFeeds.Feed, Observable<GsonFeeds.Feed.Card>>() {
                @Override
                public Observable<GsonFeeds.Feed.Card> call(GsonFeeds.Feed feed) {
                    return Observable.from(feed.getCards());
                }
            }).flatMap(new Func1<GsonFeeds.Feed.Card, Observable<Pair<String, Video>>>() {
                @Override
                public Observable<Pair<String, Video>> call(final GsonFeeds.Feed.Card card) {
                    // A card without elements contributes nothing instead of failing the whole
                    // list.
                    if (card.getData().getElements() == null) {
                        return Observable.empty();
                    } else {
                        return Observable.from(card.getData().getElements())
                                .map(new Func1<GsonBasicVideo, String>() {
                                    @Override
                                    public String call(GsonBasicVideo gsonBasicVideo) {
                                        return gsonBasicVideo.getId();
                                    }
                                }).toList()
                                .flatMap(new Func1<List<String>, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(List<String> strings) {
                                        // All element ids of the card are passed in, and take(1)
                                        // keeps only the first id emitted. So a card with ids a,
                                        // b, c for which the manager emits b first yields at most
                                        // one clip, for b.
                                        return videoPlayerManager.getLRUSortedVideos(strings);
                                    }
                                }).take(1)
                                .flatMap(new Func1<String, Observable<Pair<String, Video>>>() {
                                    @Override
                                    public Observable<Pair<String, Video>> call(final String id) {
                                        // The display count is incremented as soon as the id is
                                        // chosen, before the video request has succeeded.
                                        videoPlayerManager.incrementVideoDisplay(id);
                                        return guideNetwork.getVideo(id).flatMap(new Func1<VideoResult, Observable<Pair<String, Video>>>() {
                                            @Override
                                            public Observable<Pair<String, Video>> call(VideoResult streamResponse) {
                                                // Only the first returned video is paired with the
                                                // card's data id. An empty result drops the card
                                                // from the list.
                                                if (!streamResponse.videos.result.isEmpty()) {
                                                    return Observable.just(Pair.create(card.getData().getId(), streamResponse.videos.result.get(0)));
                                                } else {
                                                    return Observable.empty();
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                }
            }).toList()
                    .doOnNext(new Action1<List<Pair<String, Video>>>() {
                        @Override
                        public void call(List<Pair<String, Video>> videos) {
                            // The list is attached only when a cache entry already exists under
                            // the requested id. Otherwise it is returned but not cached.
                            FeedCache.Entry entry = cache.entries.get(feedId);
                            if (entry != null) {
                                entry.videos = videos;
                            }
                            networkFeedClipsObservables.remove(feedId);
                        }
                    }).doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            networkFeedClipsObservables.remove(feedId);
                        }
                    });
            networkFeedClipsObservables.put(feedId, listObservable);

        }

        return listObservable;
    }

    /**
     * Also empties both in-flight maps, so the next request builds fresh observables.
     * Subscriptions that are already running can still write new entries through their doOnNext.
     */
    public void purgeCache() {
        cache.entries.clear();
        networkFeedObservables.clear();
        networkFeedClipsObservables.clear();
    }

    public void expireCache() {
        Iterator<FeedCache.Entry> iterator = cache.entries.values().iterator();
        while (iterator.hasNext()) {
            // Entries stay in the map, and only their expiresAt is set to the lowest int value.
            iterator.next().expiresAt = Integer.MIN_VALUE;
        }
        // In-flight observables are dropped so that later requests build new ones rather than
        // reusing pending ones.
        networkFeedObservables.clear();
        networkFeedClipsObservables.clear();
    }

}
