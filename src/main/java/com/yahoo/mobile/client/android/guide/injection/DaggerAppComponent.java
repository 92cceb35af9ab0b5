/*
 * Builds one activity's object graph from two sources and exposes it through AppComponent's
 * getters. Objects tied to the activity come from ActivityViewModule factories wrapped in
 * DoubleCheck, so each is made on first request and reused afterward: the activity, root view,
 * toolbar, drawer parts, resources, inflater, layout manager, fragment manager, subscriptions and
 * lifecycle provider. App-wide objects are fetched again from the Builder's AppComponent3 on every
 * call, and a null result becomes a NullPointerException. The constructor wires providers in
 * dependency order, and the search and navigation-drawer objects are assembled from several of
 * them. Callers create a Builder, set both module fields, then pass it to the public constructor.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.res.Resources;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.SearchActivity;
import com.yahoo.mobile.client.android.guide.SearchActivityMembersInjector;
import com.yahoo.mobile.client.android.guide.tracking.MemoryAwareTracker;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.navigation.NavigationDrawer;
import com.yahoo.mobile.client.android.guide.navigation.NavigationDrawerFactory;
import com.yahoo.mobile.client.android.guide.navigation.UserVoiceLauncher;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar;
import com.yahoo.mobile.client.android.guide.search.SearchController;
import com.yahoo.mobile.client.android.guide.search.SearchControllerFactory;
import com.yahoo.mobile.client.android.guide.search.SearchQueryListener;
import com.yahoo.mobile.client.android.guide.search.SearchQueryListenerFactory;
import com.yahoo.mobile.client.android.guide.search.SearchResultsAdapterFactory;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.support.CookieStore;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsetsFactory;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds two kinds of provider. DoubleCheck-wrapped ones cache their first result for the
 * component's lifetime. Anonymous Factory ones keep no result and ask AppComponent3 each time.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * Cached activity; most view, search and drawer factories take this provider, so it is
     * assigned first.
     */
    private Provider<BaseGuideActivity> activityProvider;

    private Provider<SystemBarOffsets> systemBarOffsetsProvider;

    private Provider<Tracker> trackerProvider;

    /**
     * Single subscription container per component; it is also handed to the search adapter
     * factory, so the adapter and getSubscriptions callers share it.
     */
    private Provider<CompositeSubscription> subscriptionsProvider;

    private Provider<ImageLoader> imageLoaderProvider;

    private Provider<WindowManager> windowManagerProvider;

    private Provider<ViewGroup> rootViewProvider;

    /**
     * Delegating provider; each get calls AppComponent3.getGuideCore, and the result is passed on
     * uncached to the search adapter.
     */
    private Provider<GuideCore> guideCoreProvider;

    private Provider<PlayerController> playerControllerProvider;

    private Provider<StartupTimer> startupTimerProvider;

    private Provider<MemoryAwareTracker> memoryAwareTrackerProvider;

    private Provider<FeatureFlags> featureFlagsProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider;

    private Provider<PushTopicRegistrar> pushTopicRegistrarProvider;

    private Provider<Navigator2> navigatorProvider;

    /**
     * Declared without a type argument; it holds the SearchResultsAdapterFactory output and is
     * read only by SearchControllerFactory, with no getter of its own.
     */
    private Provider searchDataSourceProvider;

    private Provider<SearchController> searchControllerProvider;

    private Provider<SearchQueryListener> searchQueryListenerProvider;

    /**
     * Fills SearchActivity fields from searchQueryListenerProvider; it is used only by
     * injectSearchActivity.
     */
    private MembersInjector<SearchActivity> searchActivityMembersInjector;

    private Provider<Toolbar> toolbarProvider;

    /**
     * No getter reads this drawer layout directly; it feeds the drawer toggle and
     * NavigationDrawerFactory.
     */
    private Provider<DrawerLayout> drawerLayoutProvider;

    private Provider<NavigationView> navigationViewProvider;

    /**
     * Cached toggle built from the same cached toolbar and drawer layout, so it and getToolbar
     * refer to one Toolbar instance.
     */
    private Provider<android.support.v7.app.ActionBarDrawerToggle> drawerToggleProvider;

    private Provider<AppSettings> appSettingsProvider;

    /**
     * Delegating provider with no getter; it is consumed only by NavigationDrawerFactory.
     */
    private Provider<UserVoiceLauncher> userVoiceLauncherProvider;

    private Provider<NavigationDrawer> navigationDrawerProvider;

    private Provider<CookieStore> cookieStoreProvider;

    private Provider<LayoutInflater> layoutInflaterProvider;

    private Provider<ViewVisibility> viewVisibilityProvider;

    private Provider<GridLayoutManager> gridLayoutManagerProvider;

    private Provider<CookieStore> cacheSettingsProvider;

    private Provider<ExperimentSettings> experimentSettingsProvider;

    /**
     * Cached lifecycle provider, created by NavigatorFactory from activityViewModule rather than
     * by a factory named for lifecycles.
     */
    private Provider<LifecycleProvider<ActivityEvent>> lifecycleProviderProvider;

    private Provider<BcookieManager> bcookieManagerProvider;

    private Provider<VideoPlayerManager> videoPlayerManagerProvider;

    private Provider<VideoPresenterCache> videoPresenterCacheProvider;

    /**
     * Public entry point; the byte argument is ignored and construction goes to the private
     * constructor.
     */
    public DaggerAppComponent(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Assigns every provider field, each after the providers it passes to a factory; a later field
     * handed to an earlier factory would be captured as null. The assert only runs with assertions
     * enabled, and neither module field is checked here.
     */
    @SuppressWarnings("unchecked")
    private DaggerAppComponent(final Builder builder) {
        assert builder != null;
        // First assignment because SystemBarOffsets, the window manager, the root view, search and
        // the drawer all receive activityProvider.
        this.activityProvider =
                DoubleCheck.provider(GuideActivityFactory.create(builder.activityViewModule));
        this.systemBarOffsetsProvider =
                DoubleCheck.provider(SystemBarOffsetsFactory.create(activityProvider));
        // Captures builder.appComponent3 when the constructor runs, so later changes to the
        // Builder do not reach this provider. A null appComponent3 only fails once get is called,
        // and a null tracker throws NullPointerException with the message below.
        this.trackerProvider = new Factory<Tracker>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public Tracker get() {
                return Preconditions.checkNotNull(
                        component.getTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Cached, so getSubscriptions and the search adapter receive the same
        // CompositeSubscription.
        this.subscriptionsProvider =
                DoubleCheck.provider(ModuleSubscriptionsFactory.create(builder.activityViewModule));
        this.imageLoaderProvider =
                DoubleCheck.provider(ImageLoaderFactory2.create(builder.activityViewModule));
        // Both the module and the cached activity go to the factory; the window manager is then
        // cached like the activity.
        this.windowManagerProvider =
                DoubleCheck.provider(WindowManagerFactory2.create(
                        builder.activityViewModule, activityProvider));
        this.rootViewProvider =
                DoubleCheck.provider(ContentViewFactory.create(
                        builder.activityViewModule, activityProvider));
        this.guideCoreProvider = new Factory<GuideCore>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public GuideCore get() {
                return Preconditions.checkNotNull(
                        component.getGuideCore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.playerControllerProvider = new Factory<PlayerController>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public PlayerController get() {
                return Preconditions.checkNotNull(
                        component.getPlayerController(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.startupTimerProvider = new Factory<StartupTimer>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public StartupTimer get() {
                return Preconditions.checkNotNull(
                        component.getStartupTimer(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.memoryAwareTrackerProvider = new Factory<MemoryAwareTracker>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public MemoryAwareTracker get() {
                return Preconditions.checkNotNull(
                        component.getMemoryAwareTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // FeatureFlags are supplied by AppComponent3.getBuildFlags, not by a getter named for
        // feature flags.
        this.featureFlagsProvider = new Factory<FeatureFlags>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public FeatureFlags get() {
                return Preconditions.checkNotNull(
                        component.getBuildFlags(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.resourcesProvider =
                DoubleCheck.provider(ResourcesFactory.create(builder.activityViewModule));
        this.fragmentManagerProvider =
                DoubleCheck.provider(FragmentManagerFactory.create(builder.activityViewModule));
        this.pushTopicRegistrarProvider = new Factory<PushTopicRegistrar>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public PushTopicRegistrar get() {
                return Preconditions.checkNotNull(
                        component.getPushTopicRegistrar(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Assigned before searchDataSourceProvider and navigationDrawerProvider, since both
        // factories take it.
        this.navigatorProvider = new Factory<Navigator2>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public Navigator2 get() {
                return Preconditions.checkNotNull(
                        component.getNavigator(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The adapter gets a no-op members injector, so no fields of it are injected after
        // creation. It receives the cached activity and subscriptions plus the delegating
        // GuideCore, navigator and tracker providers, in that order, and is cached once built.
        this.searchDataSourceProvider =
                DoubleCheck.provider(SearchResultsAdapterFactory.create(
                        MembersInjectors.noOp(),
                        activityProvider,
                        guideCoreProvider,
                        subscriptionsProvider,
                        navigatorProvider,
                        trackerProvider));
        // Search objects form a chain: data source, then controller, then query listener, then the
        // activity injector. Reordering these lines hands a null provider to the next factory.
        this.searchControllerProvider =
                DoubleCheck.provider(SearchControllerFactory.create(activityProvider, searchDataSourceProvider));
        this.searchQueryListenerProvider =
                DoubleCheck.provider(SearchQueryListenerFactory.create(activityProvider, searchControllerProvider));
        // Not cached itself, but it reads the cached query listener, so every SearchActivity
        // injected by this component gets the same listener, controller and data source.
        this.searchActivityMembersInjector = SearchActivityMembersInjector.create(searchQueryListenerProvider);
        this.toolbarProvider =
                DoubleCheck.provider(ToolbarFactory.create(builder.activityViewModule));
        this.drawerLayoutProvider =
                DoubleCheck.provider(DrawerLayoutFactory.create(builder.activityViewModule));
        this.navigationViewProvider =
                DoubleCheck.provider(NavigationViewFactory.create(builder.activityViewModule));
        // Depends on the toolbar and drawer layout providers assigned on the two statements above.
        this.drawerToggleProvider =
                DoubleCheck.provider(ToggleFactory.create(
                        builder.activityViewModule, toolbarProvider, drawerLayoutProvider));
        this.appSettingsProvider = new Factory<AppSettings>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public AppSettings get() {
                return Preconditions.checkNotNull(
                        component.getAppSettings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.userVoiceLauncherProvider = new Factory<UserVoiceLauncher>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public UserVoiceLauncher get() {
                return Preconditions.checkNotNull(
                        component.getUserVoiceLauncher(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Assigned here, before navigationDrawerProvider, because NavigationDrawerFactory reads
        // this field; moving it below would pass null.
        this.experimentSettingsProvider = new Factory<ExperimentSettings>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public ExperimentSettings get() {
                return Preconditions.checkNotNull(
                        component.getExperimentSettings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Combines the cached activity, drawer layout, navigation view and toggle with the
        // delegating experiment settings, UserVoice launcher and navigator providers. The drawer
        // is built once, on the first getNavigationDrawer call.
        this.navigationDrawerProvider =
                DoubleCheck.provider(NavigationDrawerFactory.create(
                        activityProvider,
                        drawerLayoutProvider,
                        navigationViewProvider,
                        drawerToggleProvider,
                        experimentSettingsProvider,
                        userVoiceLauncherProvider,
                        navigatorProvider));
        this.cookieStoreProvider = new Factory<CookieStore>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public CookieStore get() {
                return Preconditions.checkNotNull(
                        component.getCookieStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Cached inflater from activityViewModule, reused by every getLayoutInflater call.
        this.layoutInflaterProvider =
                DoubleCheck.provider(LayoutInflaterFactory.create(builder.activityViewModule));
        this.viewVisibilityProvider = new Factory<ViewVisibility>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public ViewVisibility get() {
                return Preconditions.checkNotNull(
                        component.getViewVisibility(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Cached, so every caller of getLayoutManager shares one GridLayoutManager.
        this.gridLayoutManagerProvider =
                DoubleCheck.provider(GridLayoutManagerFactory.create(builder.activityViewModule));
        this.cacheSettingsProvider = new Factory<CookieStore>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public CookieStore get() {
                return Preconditions.checkNotNull(
                        component.getCookieStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Built from activityViewModule alone and cached for the component's lifetime.
        this.lifecycleProviderProvider =
                DoubleCheck.provider(NavigatorFactory.create(builder.activityViewModule));
        this.bcookieManagerProvider = new Factory<BcookieManager>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public BcookieManager get() {
                return Preconditions.checkNotNull(
                        component.getBcookieManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.videoPlayerManagerProvider = new Factory<VideoPlayerManager>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public VideoPlayerManager get() {
                return Preconditions.checkNotNull(
                        component.getVideoPlayerManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.videoPresenterCacheProvider = new Factory<VideoPresenterCache>() {
            private final AppComponent3 component = builder.appComponent3;
            @Override
            public VideoPresenterCache get() {
                return Preconditions.checkNotNull(
                        component.getVideoPresenterCache(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
    }

    /**
     * Returns a Builder whose activityViewModule and appComponent3 are both null; set them before
     * passing it to the constructor, which reads them without checking.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    /**
     * Same instance on every call because activityProvider is DoubleCheck-wrapped.
     */
    @Override
    public BaseGuideActivity getActivity() {
        return activityProvider.get();
    }

    @Override
    public SystemBarOffsets getSystemBarOffsets() {
        return systemBarOffsetsProvider.get();
    }

    /**
     * Not cached here: every call asks AppComponent3 again, so whether instances repeat depends on
     * that component.
     */
    @Override
    public Tracker getTracker() {
        return trackerProvider.get();
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        return subscriptionsProvider.get();
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoaderProvider.get();
    }

    @Override
    public WindowManager getWindowManager() {
        return windowManagerProvider.get();
    }

    @Override
    public ViewGroup getRootView() {
        return rootViewProvider.get();
    }

    @Override
    public GuideCore getGuideCore() {
        return guideCoreProvider.get();
    }

    @Override
    public PlayerController getPlayerController() {
        return playerControllerProvider.get();
    }

    @Override
    public StartupTimer getStartupTimer() {
        return startupTimerProvider.get();
    }

    @Override
    public MemoryAwareTracker getMemoryAwareTracker() {
        return memoryAwareTrackerProvider.get();
    }

    @Override
    public FeatureFlags getFeatureFlags() {
        return featureFlagsProvider.get();
    }

    @Override
    public Resources getResources() {
        return resourcesProvider.get();
    }

    @Override
    public android.support.v4.app.FragmentManager getFragmentManager() {
        return fragmentManagerProvider.get();
    }

    @Override
    public PushTopicRegistrar getPushTopicRegistrar() {
        return pushTopicRegistrarProvider.get();
    }

    /**
     * Populates the activity's injected members from searchQueryListenerProvider. Call it before the
     * activity reads them.
     */
    @Override
    public void injectSearchActivity(SearchActivity searchActivity) {
        searchActivityMembersInjector.injectMembers(searchActivity);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbarProvider.get();
    }

    @Override
    public NavigationDrawer getNavigationDrawer() {
        return navigationDrawerProvider.get();
    }

    @Override
    public AppSettings getAppSettings() {
        return appSettingsProvider.get();
    }

    @Override
    public CookieStore getCookieStore() {
        return cookieStoreProvider.get();
    }

    @Override
    public Navigator2 getNavigator() {
        return navigatorProvider.get();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return layoutInflaterProvider.get();
    }

    @Override
    public ViewVisibility getViewVisibility() {
        return viewVisibilityProvider.get();
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return gridLayoutManagerProvider.get();
    }

    @Override
    public ExperimentSettings getExperimentSettings() {
        return experimentSettingsProvider.get();
    }

    @Override
    public LifecycleProvider<ActivityEvent> getLifecycleProvider() {
        return lifecycleProviderProvider.get();
    }

    @Override
    public BcookieManager getBcookieManager() {
        return bcookieManagerProvider.get();
    }

    @Override
    public VideoPlayerManager getVideoPlayerManager() {
        return videoPlayerManagerProvider.get();
    }

    @Override
    public VideoPresenterCache getVideoPresenterCache() {
        return videoPresenterCacheProvider.get();
    }

    /**
     * Mutable holder for the two sources; it has no validation, and the constructor reads its
     * fields once, when it runs.
     */
    public static final class Builder {
        public ActivityViewModule activityViewModule;
        public AppComponent3 appComponent3;

        /**
         * The byte argument is ignored; this only delegates to the private no-argument
         * constructor.
         */
        Builder(byte unused) {
            this();
        }

        private Builder() {}
    }
}
