/*
 * Wires a channel's feed screen, providing FeedFragment field injection and a FeedPresenter.
 * Inputs come from two Builder fields. channelModule feeds cached providers for subscriptions,
 * image loader, channel name, fragment, index, layout manager, system bar offsets, connectivity
 * and refresh timer. AppComponent3 getters are wrapped in pass-through factories that call the
 * getter on every get(). The providers chain into the feed context, card presenter, item list and
 * adapter, scroll listener and FeedController, and finally into presenterProvider. Because caching
 * is per instance, inject() and feedPresenter() on the same PlayerComponent receive one shared
 * CompositeSubscription.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;

import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.feed.adapter.CardPresenterFactory;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedAdapter;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedAdapterFactory;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedContext;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedContextFactory;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedController;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedControllerFactory;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedFragment;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedItemDecoration;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedItemDecorationFactory;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedItemList;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedItemListFactory;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedMembersInjectorFactory;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedPresenter;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedPresenterFactory;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedScrollListener;
import com.yahoo.mobile.client.android.guide.feed.adapter.HeaderCallback;
import com.yahoo.mobile.client.android.guide.feed.adapter.Placeholder;
import com.yahoo.mobile.client.android.guide.feed.adapter.PlaceholderFactory;
import com.yahoo.mobile.client.android.guide.feed.adapter.PresenterFactory;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide.tracking.RefreshTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import rx.subscriptions.CompositeSubscription;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Cached objects live as long as this instance, one set for the channelModule it was built with.
 */
public final class PlayerComponent implements ChannelComponent {
    /**
     * Cached, and handed both to the fragment's members injector and to the presenter, so both
     * receive the same CompositeSubscription.
     */
    private Provider<CompositeSubscription> moduleProvider;
    private Provider<Tracker> tracker;
    private Provider<GuideCore> guideCore;
    private Provider<ImageLoader> imageLoader;
    private MembersInjector<FeedFragment> membersInjector;
    private Provider<String> name;
    /**
     * One cached instance is shared by the header callback, card presenter, scroll listener and
     * presenter.
     */
    private Provider<FeedContext> feedContext;
    private Provider<Navigator2> navigator;
    private Provider<HeaderCallback> headerCallback;
    private Provider<VideoPlayerManager> videoPlayerManager;
    /**
     * Not cached: the card presenter and the feed controller each ask
     * AppComponent3.getVideoPresenterCache() separately.
     */
    private Provider<VideoPresenterCache> videoPresenterCache;
    private Provider<FeedFragment> fragment;
    private Provider<Integer> index;
    private Provider cardPresenter;
    private Provider<Placeholder> placeholder;
    /**
     * Cached, so the adapter and the scroll listener receive the same FeedItemList.
     */
    private Provider<FeedItemList> feedItemList;
    /**
     * Raw Provider holding the cached value from FeedAdapterFactory; it goes only into
     * FeedController.
     */
    private Provider feedPagerAdapter;
    private Provider<Context> context;
    private Provider feedItemDecoration;
    private Provider<LinearLayoutManager> layoutManager;
    /**
     * Supplied by the channel module through ChannelRepositoryFactory, not by AppComponent3.
     */
    private Provider<SystemBarOffsets> systemBarOffsets;
    private Provider<ViewVisibility> viewVisibility;
    private Provider<FeedScrollListener> scrollListener;
    private Provider<FeedController> feedController;
    private Provider<ConnectivityManager> connectivityManager;
    private Provider<RefreshTimer> refreshTimer;
    private Provider<FeedPresenter> presenterProvider;

    public PlayerComponent(Builder builder, byte b) {
        this(builder);
    }

    private PlayerComponent(Builder builder) {
        // Active only with assertions enabled; otherwise a null builder fails with
        // NullPointerException at the first builder field read.
        assert builder != null;
        // Assigned first because both the members injector and the presenter take this provider.
        this.moduleProvider = DoubleCheck.provider(ChannelSubscriptionsFactory.create(builder.channelModule));
        // Each pass-through factory copies builder.appComponent3 as it is created, then calls the
        // matching getter on every get() and throws NullPointerException if that getter returns
        // null.
        this.tracker = new Factory<Tracker>() {
            private final AppComponent3 appComponent3;

            {
                this.appComponent3 = builder.appComponent3;
            }

            public final Tracker get() {
                Tracker provided = this.appComponent3.getTracker();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        this.guideCore = new Factory<GuideCore>() {
            private final AppComponent3 appComponent3;

            {
                this.appComponent3 = builder.appComponent3;
            }

            public final GuideCore get() {
                GuideCore provided = this.appComponent3.getGuideCore();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // The image loader comes from the channel module, not from AppComponent3.
        this.imageLoader = DoubleCheck.provider(ImageLoaderFactory.create(builder.channelModule));
        // Needs only the four providers assigned above, so it is built before the feed chain;
        // inject() uses only this injector.
        this.membersInjector = FeedMembersInjectorFactory.create(this.moduleProvider, this.tracker, this.guideCore, this.imageLoader);
        this.name = DoubleCheck.provider(ChannelNameFactory.create(builder.channelModule));
        // Depends on name and guideCore, both already set.
        this.feedContext = DoubleCheck.provider(FeedContextFactory.create(this.name, this.guideCore));
        this.navigator = new Factory<Navigator2>() {
            private final AppComponent3 appComponent3;

            {
                this.appComponent3 = builder.appComponent3;
            }

            public final Navigator2 get() {
                Navigator2 provided = this.appComponent3.getNavigator();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        this.headerCallback = DoubleCheck.provider(ChannelCallbackFactory.create(builder.channelModule, this.tracker, this.navigator, this.feedContext));
        this.videoPlayerManager = new Factory<VideoPlayerManager>() {
            private final AppComponent3 appComponent3;

            {
                this.appComponent3 = builder.appComponent3;
            }

            public final VideoPlayerManager get() {
                VideoPlayerManager provided = this.appComponent3.getVideoPlayerManager();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        this.videoPresenterCache = new Factory<VideoPresenterCache>() {
            private final AppComponent3 appComponent3;

            {
                this.appComponent3 = builder.appComponent3;
            }

            public final VideoPresenterCache get() {
                VideoPresenterCache provided = this.appComponent3.getVideoPresenterCache();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // This cached FeedFragment comes from the channel module, not from the argument passed to
        // inject(); the card presenter, controller and presenter all take this provider.
        this.fragment = DoubleCheck.provider(ChannelSourceFactory.create(builder.channelModule));
        this.index = DoubleCheck.provider(ChannelIndexFactory.create(builder.channelModule));
        // Takes seven providers, so it must follow headerCallback, fragment and index.
        this.cardPresenter = DoubleCheck.provider(CardPresenterFactory.create(this.headerCallback, this.feedContext, this.tracker, this.videoPlayerManager, this.videoPresenterCache, this.fragment, this.index));
        this.placeholder = DoubleCheck.provider(PlaceholderFactory.create());
        // Placeholder and videoPlayerManager must be assigned first.
        this.feedItemList = DoubleCheck.provider(FeedItemListFactory.create(this.placeholder, this.videoPlayerManager));
        // The no-op members injector leaves the adapter's fields untouched; its inputs are the
        // cached card presenter and item list.
        this.feedPagerAdapter = DoubleCheck.provider(FeedAdapterFactory.create(MembersInjectors.<FeedAdapter>noOp(), this.cardPresenter, this.feedItemList));
        this.context = new Factory<Context>() {
            private final AppComponent3 appComponent3;

            {
                this.appComponent3 = builder.appComponent3;
            }

            public final Context get() {
                Context provided = this.appComponent3.getContext();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // context is pass-through, read when the decoration is first built.
        this.feedItemDecoration = DoubleCheck.provider(FeedItemDecorationFactory.create(MembersInjectors.<FeedItemDecoration>noOp(), this.context));
        this.layoutManager = DoubleCheck.provider(ChannelLayoutManagerFactory.create(builder.channelModule));
        this.systemBarOffsets = DoubleCheck.provider(ChannelRepositoryFactory.create(builder.channelModule));
        this.viewVisibility = new Factory<ViewVisibility>() {
            private final AppComponent3 appComponent3;

            {
                this.appComponent3 = builder.appComponent3;
            }

            public final ViewVisibility get() {
                ViewVisibility provided = this.appComponent3.getViewVisibility();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // PresenterFactory builds the scroll listener here; the no-op members injector leaves its
        // fields untouched after construction.
        this.scrollListener = DoubleCheck.provider(PresenterFactory.create(MembersInjectors.<FeedScrollListener>noOp(), this.layoutManager, this.tracker, this.feedContext, this.feedItemList, this.viewVisibility));
        // Requires the adapter, decoration, layout manager, offsets, fragment, scroll listener and
        // cache, all assigned above.
        this.feedController = DoubleCheck.provider(FeedControllerFactory.create(this.feedPagerAdapter, this.feedItemDecoration, this.layoutManager, this.systemBarOffsets, this.fragment, this.scrollListener, this.videoPresenterCache));
        // Uses the pass-through context, read when the manager is first built.
        this.connectivityManager = DoubleCheck.provider(ChannelConnectivityFactory.create(builder.channelModule, this.context));
        this.refreshTimer = DoubleCheck.provider(ChannelStoreFactory.create(builder.channelModule));
        // Assigned last, because it takes eight providers that must all be set, including the same
        // cached CompositeSubscription the members injector uses.
        this.presenterProvider = DoubleCheck.provider(FeedPresenterFactory.create(this.feedContext, this.feedController, this.connectivityManager, this.moduleProvider, this.fragment, this.refreshTimer, this.guideCore, this.tracker));
    }

    /**
     * Returns an empty Builder. channelModule and appComponent3 must both be set before it is
     * passed to the constructor.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(FeedFragment feedFragment) {
        // Fills the given fragment's fields from the subscriptions, tracker, guideCore and
        // imageLoader providers.
        this.membersInjector.injectMembers(feedFragment);
    }

    @Override
    public final FeedPresenter feedPresenter() {
        // The first call builds the presenter and whatever of its cached chain is not yet built;
        // later calls return the same presenter.
        return this.presenterProvider.get();
    }

    public static final class Builder {
        /**
         * Both fields are read during construction, so changing them afterwards does not affect an
         * existing component.
         */
        public ChannelModule channelModule;
        public AppComponent3 appComponent3;

        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
