/*
 * Builds the graph for one DetailFragment. Values owned by the activity come from the
 * DetailActivityComponent2 in builder.itemComponent, re-fetched and null-checked on each get().
 * Values owned by the item come from builder.appModule and are cached per instance. The loader is
 * built from a Uri, two Strings, this item's own CompositeSubscription and parent values.
 * LauncherDependencies and other inputs make an item view factory, then a MovieDetailAdapter, then
 * a MovieDetailView. The loader, the view and parent values make a MovieDetailPresenter, which
 * inject(DetailFragment) sets along with Tracker and the subscriptions.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.detail.DetailFragment;
import com.yahoo.mobile.client.android.guide.detail.DetailFragmentInjector;
import com.yahoo.mobile.client.android.guide.detail.ItemViewFactoryProvider;
import com.yahoo.mobile.client.android.guide.detail.MovieDetailAdapter;
import com.yahoo.mobile.client.android.guide.detail.MovieDetailAdapterProvider;
import com.yahoo.mobile.client.android.guide.detail.PagePresenter;
import com.yahoo.mobile.client.android.guide.detail.loader.MovieDetailPresenterFactory;
import com.yahoo.mobile.client.android.guide.detail.loader.MovieDetailView;
import com.yahoo.mobile.client.android.guide.detail.loader.MovieDetailViewFactory;
import com.yahoo.mobile.client.android.guide.detail.loader.MovieDetailViewMembersInjector;
import com.yahoo.mobile.client.android.guide.detail.loader.VideoDetailLoaderFactory;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.watchlist2.LauncherDependencies;
import com.yahoo.mobile.client.android.guide.watchlist2.LauncherDependenciesFactory;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import rx.subscriptions.CompositeSubscription;

public final class ItemComponent implements ContentInjector {
    /**
     * Assigned last in the constructor, because it needs cardPresenterProvider. inject() is the
     * only method that uses it.
     */
    private MembersInjector<DetailFragment> itemInjector;
    private Provider<Tracker> cardProvider;
    private Provider<MovieDetailAdapter> binderProvider;
    private Provider<GuideCore> countProvider;
    /**
     * Raw-typed, holding whatever ItemViewFactoryProvider yields. Its only reader is
     * MovieDetailAdapterProvider.
     */
    private Provider linkerProvider;
    private Provider<BcookieManager> cachedProvider;
    private MembersInjector<MovieDetailView> parserProvider;
    private Provider<ImageSelector> resourcesProvider2;
    private Provider<PlayerController> settingsProvider;
    private Provider<String> posterProvider;
    private Provider<LauncherDependencies> factoryProvider2;
    private Provider<WindowManager> pageProvider;
    private Provider<String> urlProvider;
    /**
     * This item's own cached CompositeSubscription, built from the module, not taken from the
     * parent. The loader, the presenter and the fragment injector all share it.
     */
    private Provider<CompositeSubscription> subscriptionsProvider;
    private Provider<ViewGroup> rootViewProvider;
    private Provider<RecyclerView.RecycledViewPool> poolProvider;
    private Provider<Uri> uriProvider;
    private Provider<com.yahoo.mobile.client.android.guide.detail.loader.VideoDetailLoader> presenterProvider;
    private Provider<BaseGuideActivity> guideProvider;
    private Provider<AppSettings> statsProvider;
    private Provider<com.yahoo.mobile.client.android.guide.detail.loader.MovieDetailPresenter> cardPresenterProvider;
    private Provider<MovieDetailView> mapperProvider;
    private Provider<SystemBarOffsets> imageLoaderProvider2;
    private Provider<Navigator2> activityRouterProvider;
    private Provider<Integer> countProvider2;
    private Provider<VideoPlayerManager> videoPlayerProvider;
    private Provider<PagePresenter.ShowListener> ioProvider;
    private Provider<VideoPresenterCache> linkerProvider2;
    private Provider<ImageLoader> imageLoaderProvider;

    /**
     * The byte argument is not read; this only forwards to the private constructor.
     */
    public ItemComponent(com.yahoo.mobile.client.android.guide.injection.ItemComponent.Builder builder,
            byte b) {
        this(builder);
    }

    /**
     * Every factory call receives the providers as they stand at that line, so any provider passed
     * as an argument must be assigned earlier in this constructor.
     */
    private ItemComponent(final com.yahoo.mobile.client.android.guide.injection.ItemComponent.Builder builder) {
        // This check runs only with assertions enabled. Without them, a null builder fails with
        // NullPointerException on the first builder.itemComponent read.
        assert builder != null;
        this.cardProvider = new Factory<Tracker>() {
            // The parent is copied from the builder when this provider is created. get() throws
            // NullPointerException if the parent returns null, and the same holds for every
            // parent-backed provider below.
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public Tracker get() {
                return Preconditions.checkNotNull(
                        component.getTracker(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        // uriProvider, posterProvider and urlProvider are scoped module values, so each is built
        // once per ItemComponent.
        this.uriProvider = DoubleCheck.provider(UriProviderFactory.create(builder.appModule));
        this.posterProvider = DoubleCheck.provider(TitleProviderFactory.create(builder.appModule));
        this.urlProvider = DoubleCheck.provider(UrlProviderFactory.create(builder.appModule));
        this.subscriptionsProvider = DoubleCheck.provider(CompositeSubscriptionFactory.create(builder.appModule));
        this.cachedProvider = new Factory<BcookieManager>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public BcookieManager get() {
                return Preconditions.checkNotNull(
                        component.getBcookieManager(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.countProvider = new Factory<GuideCore>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public GuideCore get() {
                return Preconditions.checkNotNull(
                        component.getGuideCore(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.statsProvider = new Factory<AppSettings>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public AppSettings get() {
                return Preconditions.checkNotNull(component.getAppSettings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.videoPlayerProvider = new Factory<VideoPlayerManager>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public VideoPlayerManager get() {
                return Preconditions.checkNotNull(
                        component.getVideoPlayerManager(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        // Scoped loader. It needs all eight providers assigned above, and it mixes module values
        // with parent values that are re-fetched on every get().
        this.presenterProvider = DoubleCheck.provider(VideoDetailLoaderFactory.create(
                uriProvider,
                posterProvider,
                urlProvider,
                subscriptionsProvider,
                cachedProvider,
                countProvider,
                statsProvider,
                videoPlayerProvider));
        // The ImageLoader here comes from this component's module, not from the parent.
        this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderProviderFactory.create(builder.appModule));
        this.pageProvider = new Factory<WindowManager>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public WindowManager get() {
                return Preconditions.checkNotNull(
                        component.getWindowManager(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        // The ImageSelector is built from the module and the parent's WindowManager, so
        // pageProvider has to be assigned on the line before.
        this.resourcesProvider2 = DoubleCheck.provider(WindowManagerProviderFactory.create(builder.appModule,
                pageProvider));
        // Injects ImageLoader and ImageSelector into the MovieDetailView that
        // MovieDetailViewFactory creates.
        this.parserProvider = MovieDetailViewMembersInjector.create(imageLoaderProvider, resourcesProvider2);
        this.rootViewProvider = new Factory<ViewGroup>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public ViewGroup get() {
                return Preconditions.checkNotNull(component.getContainer(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.activityRouterProvider = new Factory<Navigator2>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public Navigator2 get() {
                return Preconditions.checkNotNull(component.getNavigator(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.settingsProvider = new Factory<PlayerController>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public PlayerController get() {
                return Preconditions.checkNotNull(component.getPlayerController(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Not wrapped in DoubleCheck, so nothing here caches its result. It needs
        // countProvider, activityRouterProvider, settingsProvider and cardProvider assigned first.
        this.factoryProvider2 = LauncherDependenciesFactory.create(
                countProvider,
                activityRouterProvider,
                settingsProvider,
                cardProvider
        );
        this.linkerProvider2 = new Factory<VideoPresenterCache>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public VideoPresenterCache get() {
                return Preconditions.checkNotNull(component.getVideoPresenterCache(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.guideProvider = new Factory<BaseGuideActivity>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public BaseGuideActivity get() {
                return Preconditions.checkNotNull(
                        component.getBaseActivity(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        // Cached Integer from the module, passed only to ItemViewFactoryProvider.
        this.countProvider2 = DoubleCheck.provider(IntegerProviderFactory.create(builder.appModule));
        // Scoped, but it holds the unscoped factoryProvider2. Whether the LauncherDependencies are
        // built once therefore depends on how often ItemViewFactoryProvider calls get().
        this.linkerProvider = DoubleCheck.provider(ItemViewFactoryProvider.create(
                factoryProvider2,
                posterProvider,
                activityRouterProvider,
                cardProvider,
                videoPlayerProvider,
                linkerProvider2,
                guideProvider,
                countProvider2));
        // The no-op members injector means no fields on MovieDetailAdapter are injected here; the
        // adapter is cached per component.
        this.binderProvider = DoubleCheck.provider(MovieDetailAdapterProvider.create(MembersInjectors.<MovieDetailAdapter>noOp(),
                linkerProvider));
        this.imageLoaderProvider2 = new Factory<SystemBarOffsets>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public SystemBarOffsets get() {
                return Preconditions.checkNotNull(
                        component.getSystemBarOffsets(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        // Unscoped: each get() asks the parent for the pool again.
        this.poolProvider = new Factory<RecyclerView.RecycledViewPool>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public RecyclerView.RecycledViewPool get() {
                return Preconditions.checkNotNull(
                        component.getRecycledViewPool(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        // Scoped MovieDetailView. parserProvider fills its members after construction, and it
        // takes eight providers that must all be assigned before this line.
        this.mapperProvider = DoubleCheck.provider(MovieDetailViewFactory.create(parserProvider,
                rootViewProvider,
                binderProvider,
                imageLoaderProvider2,
                pageProvider,
                guideProvider,
                linkerProvider2,
                poolProvider));
        // Asks the parent for the ShowListener on every get(); nothing here caches it.
        this.ioProvider = new Factory<PagePresenter.ShowListener>() {
            private final DetailActivityComponent2 component = builder.itemComponent;

            @Override
            public PagePresenter.ShowListener get() {
                return Preconditions.checkNotNull(component.getShowListener(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Scoped presenter combining the loader, the view and parent services. It shares
        // subscriptionsProvider with the loader and the fragment injector.
        this.cardPresenterProvider = DoubleCheck.provider(MovieDetailPresenterFactory.create(presenterProvider,
                mapperProvider,
                guideProvider,
                subscriptionsProvider,
                statsProvider,
                cardProvider,
                countProvider,
                settingsProvider,
                ioProvider));
        // Gives DetailFragment the Tracker, the cached presenter and this item's
        // CompositeSubscription.
        this.itemInjector = DetailFragmentInjector.create(cardProvider,
                cardPresenterProvider,
                subscriptionsProvider);
    }

    /**
     * Returns a Builder with both fields null. The caller sets itemComponent and appModule before
     * constructing.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public void inject(DetailFragment detailFragment) {
        // Each call sets the fragment's members. The presenter and subscriptions are the same
        // objects for every fragment injected by this ItemComponent.
        itemInjector.injectMembers(detailFragment);
    }

    /**
     * Mutable inputs with no validation. The constructor reads them once, so later changes do not
     * reach a built component.
     */
    public static final class Builder {
        public DetailActivityComponent2 itemComponent;
        public ActivityModule appModule;

        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
