/*
 * Loads one feed and pushes it to the screen. loadFeed subscribes to GuideCore's feed stream and
 * records tracking parameters in the shared FeedContext. It turns each feed into two VideoResolver
 * emissions: one without clips, then one filled from getClipsForFeed. On the main thread it
 * rebuilds the header through a new HeaderBinder and hands each resolver to the adapter. The
 * active load lives in feedSubscription and in the CompositeSubscription, so a later loadFeed or
 * the owner can cancel it, and the refresh listener and the retry dialog both re-enter loadFeed.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedContext.VideoResolver;
import com.yahoo.mobile.client.android.guide.feeds.header.HeaderBinder;
import com.yahoo.mobile.client.android.guide.feeds.header.HeaderLayoutParams;
import com.yahoo.mobile.client.android.guide.feeds.header.HeaderRenderer;
import com.yahoo.mobile.client.android.guide.feeds.header.HeaderState;
import com.yahoo.mobile.client.android.guide.feeds.header.VideoPlayer;
import com.yahoo.mobile.client.android.guide.support.ActivityManagerHolder;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide.tracking.RefreshTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds.Feed;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.model.Video;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the feed and hands it to the header and the {@link FeedAdapter}.
 */
public final class FeedPresenter {
    /**
     * Every feed load is added here and removed again when a newer load replaces it.
     */
    private final CompositeSubscription subscriptions;
    final FeedFragment fragment;

    final FeedContext feedContext;
    final FeedController feedViews;
    private final ConnectivityManager connectivityManager;
    /**
     * reportRefresh is told after each emission whether the feed came from outside the cache, and
     * told false before a retry.
     */
    final RefreshTimer loadState;
    final GuideCore guideCore;
    final Tracker tracker;

    /**
     * Applied after the next emitted resolver is bound and then cleared, so a saved scroll
     * position is restored at most once.
     */
    Parcelable pendingScrollState;
    /**
     * The current feed load, kept only so the next loadFeed can cancel it.
     */
    private Subscription feedSubscription;

    public FeedPresenter(FeedContext feedContext, FeedController feedViews,
            ConnectivityManager connectivityManager, CompositeSubscription subscriptions,
            FeedFragment fragment, RefreshTimer loadState, GuideCore guideCore,
            Tracker tracker) {

        this.feedContext = feedContext;
        this.feedViews = feedViews;
        this.connectivityManager = connectivityManager;
        this.subscriptions = subscriptions;
        this.fragment = fragment;
        this.loadState = loadState;
        this.guideCore = guideCore;
        this.tracker = tracker;
    }

    /**
     * Loads the feed, replacing any load in progress; on error offers a retry.
     */
    public final void loadFeed() {
        // Cancelling first stops a stale load from redrawing the header or adapter after a newer
        // one starts. Removing it keeps the composite from holding finished subscriptions.
        if (feedSubscription != null) {
            feedSubscription.unsubscribe();
            subscriptions.remove(feedSubscription);
        }


        // When offline, expire the cache.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, so both a null result and a
        // disconnected network count as offline.
        if (networkInfo == null || !networkInfo.isConnected()) {
            guideCore.expireCache();
        }

        // Every Feed the source emits passes through the whole chain below and ends in two
        // redraws, one per resolver.
        feedSubscription = feedContext.guideCore.getFeed(feedContext.feedId)
            .doOnNext(new Action1<Feed>() {
                @Override
                public void call(Feed feed) {
                    // The params map is shared with the tracking calls, which read copies through
                    // getParams. Filling it here, before the redraw, means tracking events sent
                    // after a load carry this feed's id, title and uri.
                    feedContext.params.put("feed_id", feed.getId());
                    feedContext.params.put("feed_title", feed.getName());
                    feedContext.params.put("uri", feed.getUri());
                }
            })
            .flatMap(new Func1<Feed, Observable<VideoResolver>>() {
                @Override
                public Observable<VideoResolver> call(Feed feed) {
                    final FeedContext feedContext = FeedPresenter.this.feedContext;
                    // This resolver's videosById is empty, so the first redraw happens without
                    // waiting for clips.
                    final VideoResolver videoResolver = new VideoResolver(feed);
                    final Observable<VideoResolver> mappedResolver = Observable.just(videoResolver);


                    // concat subscribes to the clip request only after the single bare resolver
                    // completes. The adapter therefore always gets the bare feed before the
                    // clip-filled one, and a clip failure reaches the error handler only after
                    // that first redraw.
                    Observable<Feed> feedObservable = Observable.just(feed);

                    // First emit the bare feed, then the feed with its clips.
                    return Observable.concat(mappedResolver, feedObservable
                            .flatMap(new Func1<Feed, Observable<VideoResolver>>() {
                                @Override
                                public Observable<VideoResolver> call(final Feed feed) {
                                    // A second resolver over the same feed, so the bare one
                                    // already given to the adapter is never changed in place.
                                    final VideoResolver videoResolver = new VideoResolver(feed);

                                    return feedContext.guideCore.getClipsForFeed(feed.getId())
                                            .map(new Func1<List<Pair<String, Video>>, VideoResolver>() {
                                                @Override
                                                public VideoResolver call(List<Pair<String, Video>> videoList) {
                                                    // A repeated video ID keeps the last Video in the
                                                    // list; an empty list yields a resolver with no
                                                    // videos.
                                                    for (Pair<String, Video> pair : videoList) {
                                                        videoResolver.videosById.put(pair.first, pair.second);
                                                    }
                                                    return videoResolver;
                                                }
                                            });
                                }
                            }));
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<VideoResolver>() {
                @Override
                public void call(VideoResolver videoResolver) {
                    // Redraw the image header.
                    FragmentActivity activity = feedViews.fragment.getActivity();
                    // The header is rebuilt on every emission, so with two emissions per load it
                    // is inflated twice.
                    GsonFeeds.Header header = videoResolver.feed.getHeader();
                    BaseGuideActivity guideActivity = (BaseGuideActivity) activity;
                    ActivityManagerHolder activityManagerHolder = GuideApplication.getComponent().getActivityManagerHolder();
                    List<HeaderRenderer<GsonFeeds.Header>> renderers = new ArrayList<>();
                    HeaderLayoutParams layoutParams;
                    HeaderState headerState;
                    // Header types 1 and 2 get a tall hero layout, type 5 gets a message area, and
                    // every other type gets a standard image header.
                    switch (header.getType()) {
                        case 1:
                        case 2: {
                            // isLowRamDevice exists only from API 19, so older devices are treated
                            // as unable to play trailers and take the image branch.
                            String trailer = header.getData().getTrailer();
                            // Trailers only play on devices that are not low on RAM.
                            if ((Build.VERSION.SDK_INT >= 19
                                    ? !activityManagerHolder.activityManager.isLowRamDevice() : false)
                                    && trailer != null) {
                                int height = HeaderLayoutParams.getSupermoviePeekHeight(guideActivity);
                                layoutParams = new HeaderLayoutParams(R.layout.feed_video_superhero,
                                        height, 3, true);
                                VideoPlayer videoPlayer = new VideoPlayer(trailer);
                                renderers.add(new HeaderRenderer.VideoRenderer(videoPlayer));
                            } else {
                                // This breadcrumb is left whenever the trailer branch is skipped,
                                // including low-RAM or pre-API-19 devices whose header does have a
                                // trailer.
                                YCrashManager.leaveBreadcrumb("bad super hero");
                                int height = HeaderLayoutParams.getSupermoviePeekHeight(guideActivity);
                                layoutParams = new HeaderLayoutParams(R.layout.feed_super_image_hero,
                                        height, 3, true);
                                renderers.add(new HeaderRenderer.TransformedImageRenderer());
                            }
                            HeaderState.HeaderWrapper populated = new HeaderState.HeaderWrapper(header);
                            renderers.add(new HeaderRenderer.ServiceLogoRenderer(guideActivity));
                            renderers.add(new HeaderRenderer.TitleRenderer());
                            headerState = populated;
                            break;
                        }
                        case 5: {
                            int height = HeaderLayoutParams.getHeaderImageHeight(guideActivity);
                            layoutParams = new HeaderLayoutParams(R.layout.feed_hero_add_service_text_area,
                                    height, 2, false);
                            // Type 5 binds an EmptyHeaderState, unlike the other branches, which
                            // wrap the header itself.
                            headerState = new HeaderState.EmptyHeaderState();
                            renderers.add(new HeaderRenderer.MessageRenderer());
                            break;
                        }
                        default: {
                            int height = HeaderLayoutParams.getHeaderImageHeight(guideActivity);
                            layoutParams = new HeaderLayoutParams(R.layout.feed_image_hero, height, 2,
                                    false);
                            headerState = new HeaderState.HeaderWrapper(header);
                            renderers.add(new HeaderRenderer.TitleRenderer());
                            renderers.add(new HeaderRenderer.HeaderImageRenderer());
                            break;
                        }
                    }
                    HeaderBinder headerBinder = new HeaderBinder(layoutParams, headerState, header, renderers);
                    // The old binder's scroll listener is removed before replacing it; otherwise
                    // each reload would leave another listener reacting to scrolls.
                    if (feedViews.headerBinder != null) {
                        feedViews.recyclerView.removeOnScrollListener(feedViews.headerBinder.scrollListener);
                    }
                    feedViews.headerBinder = headerBinder;
                    // Emptying the container keeps the new header layout from stacking on the
                    // previous one.
                    feedViews.headerContainer.removeAllViews();
                    headerBinder.inflateInto(feedViews.headerContainer);
                    // FeedScrollListener reads pageLayout in onScrolled to decide whether to fade
                    // card backgrounds, so it must point at the current binder.
                    feedViews.scrollListener.pageLayout = headerBinder;
                    if (headerBinder.layoutParams.isCompact) {
                        // The header fills the whole screen height.
                        Point point = new Point();
                        // getSize fills point with the display size in pixels, and point.y is
                        // written into the container's existing layout params.
                        feedViews.fragment.getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                        feedViews.headerContainer.getLayoutParams().height = point.y;
                    }
                    feedViews.recyclerView.addOnScrollListener(headerBinder.scrollListener);

                    // Redraw the feed.
                    FeedAdapter adapter = feedViews.presenter;
                    // The adapter's header item is a spacer as tall as the header the binder just
                    // inflated; it is set before setFeed so the new items pick it up.
                    adapter.params.index = headerBinder.layoutParams.imageHeight;
                    // setFeed runs twice per load, first with the clip-less resolver and then with
                    // the filled one.
                    feedViews.presenter.setFeed(videoResolver);

                    // Handle pull-to-refresh
                    if (feedViews.swipeRefresh.isRefreshing()) {
                        // Scrolling to the top before stopping the spinner shows the refreshed
                        // feed from its first item.
                        feedViews.recyclerView.scrollToPosition(0);
                        feedViews.swipeRefresh.setRefreshing(false);
                    }

                    // The argument is true only when the feed did not come from the cache.
                    loadState.reportRefresh(!videoResolver.feed.isCached());

                    // Restoring after setFeed lets the layout manager apply the saved state to the
                    // new items. Clearing it stops the clip-filled emission from jumping back to
                    // the same spot.
                    if (pendingScrollState != null) {
                        feedViews.layoutManager.onRestoreInstanceState(pendingScrollState);
                        pendingScrollState = null;
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The retry reports a failed refresh and then calls loadFeed, which cancels
                    // this failed subscription before starting again.
                    ErrorHandler.showRetryDialog((BaseGuideActivity) fragment.getActivity(), throwable, new Runnable() {
                        @Override
                        public void run() {
                            loadState.reportRefresh(false);
                            loadFeed();
                        }
                    });
                }
            });

        // Adding the load to the composite lets its owner cancel it along with its other work.
        subscriptions.add(feedSubscription);
    }

    /**
     * Points the video helper at the current recycler view, refreshes it, and sends the feed view
     * event with a copy of the feed parameters.
     */
    public final void showCachedFeed() {
        feedViews.videoHelper.anchorView = feedViews.recyclerView;
        feedViews.videoHelper.requestUpdate();
        // getParams returns a copy, so the tracker cannot alter feedContext.params.
        tracker.trackFeedView(feedContext.getParams());
    }
}
