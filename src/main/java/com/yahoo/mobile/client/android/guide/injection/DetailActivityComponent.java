/*
 * Builds the activity-level dependency graph for a detail screen. Most providers ask the
 * AppComponent in builder.guideComponent for a value on every get() and reject null. A few values
 * come from builder.appModule and are cached per instance. Two string arrays and an Integer make a
 * PageStack, and the fragment manager, activity, VideoPresenterCache and subscriptions make a
 * PagerView. Both combine into a PagePresenter, which inject(DetailActivity) hands on together
 * with GuideCore, Tracker and VideoPresenterCache. The public getters make up the
 * DetailActivityComponent2 surface that ItemComponent reads through its own builder.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.DetailActivityMembersInjector;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.detail.PagePresenter;
import com.yahoo.mobile.client.android.guide.detail.PagePresenterFactory;
import com.yahoo.mobile.client.android.guide.detail.PageStack;
import com.yahoo.mobile.client.android.guide.detail.PageStackFactory;
import com.yahoo.mobile.client.android.guide.detail.PagerView;
import com.yahoo.mobile.client.android.guide.detail.PagerViewFactory;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity-level object graph. Values not made here come from the AppComponent in
 * Builder.guideComponent. Values wrapped in DoubleCheck are created once per instance of this
 * class and then reused by every later get().
 */
public final class DetailActivityComponent implements DetailActivityComponent2 {
    /**
     * Unscoped: each get() calls AppComponent.getActivity() again. It feeds PagerView and
     * getBaseActivity().
     */
    private Provider<BaseGuideActivity> guideProvider;
    private Provider<PagePresenter.ShowListener> ioProvider;
    private Provider<SystemBarOffsets> pageProvider;
    /**
     * Assigned last in the constructor, because it reads presenterInjectorProvider, which must
     * already exist. inject() is the only method that uses it.
     */
    private MembersInjector<DetailActivity> detailInjector;
    /**
     * Holds the Tracker provider. Both getTracker() and DetailActivityMembersInjector read it.
     */
    private Provider<Tracker> cacheProvider;
    private Provider<CompositeSubscription> subscriptionsProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<WindowManager> windowManagerProvider;
    private Provider<ViewGroup> rootViewProvider;
    private Provider<GuideCore> guideCoreProvider;
    private Provider<PlayerController> settingsProvider;
    private Provider<StartupTimer> analyticsProvider;
    private Provider<FeatureFlags> configProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<Toolbar> toolbarProvider;
    private Provider<ExperimentSettings> playlistProvider;
    private Provider<Navigator2> activityRouterProvider;
    private Provider<ViewVisibility> sessionProvider;
    private Provider<BcookieManager> repositoryProvider;
    private Provider<AppSettings> viewModelProvider;
    private Provider<VideoPlayerManager> videoPlayerProvider;
    private Provider<VideoPresenterCache> presenterProvider;
    private Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider;
    private Provider<FragmentManager> fragmentManagerProvider;
    private Provider<PagerView> useCaseProvider2;
    /**
     * keysProvider2, valuesProvider2 and pageSizeProvider2 are scoped module values that exist
     * only to build controllerProvider.
     */
    private Provider<String[]> keysProvider2;
    private Provider<String[]> valuesProvider2;
    private Provider<Integer> pageSizeProvider2;
    /**
     * Scoped PageStack, so the PagePresenter below receives one shared instance per component.
     */
    private Provider<PageStack> controllerProvider;
    /**
     * Holds the scoped PagePresenter itself, not an injector. DetailActivityMembersInjector
     * receives this provider.
     */
    private Provider<PagePresenter> presenterInjectorProvider;

    /**
     * The byte argument is never read; this constructor only forwards to the private one. Both
     * builder fields must be set before calling it.
     */
    public DetailActivityComponent(Builder builder,
            byte b) {
        this(builder);
    }

    /**
     * Order matters here: each factory call receives the current field values, so any provider
     * passed as an argument must be assigned on an earlier line. If it is not, the factory
     * captures null and fails only later, on get().
     */
    private DetailActivityComponent(final Builder builder) {
        // This check runs only when assertions are enabled. Without them, a null builder throws
        // NullPointerException at the first builder.guideComponent read just below.
        assert builder != null;
        this.guideProvider = new Factory<BaseGuideActivity>() {
            // The AppComponent is copied from the builder when this anonymous provider is created.
            // Reassigning builder.guideComponent after construction has no effect on this
            // component. The same pattern repeats for every AppComponent-backed provider below.
            private final AppComponent component = builder.guideComponent;

            @Override
            public BaseGuideActivity get() {
                // checkNotNull throws NullPointerException with this message if the AppComponent
                // returns null. The check runs on every get(), since nothing is cached.
                return Preconditions.checkNotNull(
                        component.getActivity(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        // Scoped, so the first ShowListener is kept and handed to every caller. That includes item
        // components that read it through getShowListener().
        this.ioProvider = DoubleCheck.provider(ListPresenterFactory.create(builder.appModule));
        // Unscoped: getSystemBarOffsets() goes back to the AppComponent on every call.
        this.pageProvider = new Factory<SystemBarOffsets>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public SystemBarOffsets get() {
                return Preconditions.checkNotNull(
                        component.getSystemBarOffsets(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.cacheProvider = new Factory<Tracker>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public Tracker get() {
                return Preconditions.checkNotNull(
                        component.getTracker(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        // Unscoped: every get() asks the AppComponent again. PagerViewFactory and
        // PagePresenterFactory both receive this same provider.
        this.subscriptionsProvider = new Factory<CompositeSubscription>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public CompositeSubscription get() {
                return Preconditions.checkNotNull(
                        component.getSubscriptions(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.imageLoaderProvider = new Factory<ImageLoader>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public ImageLoader get() {
                return Preconditions.checkNotNull(
                        component.getImageLoader(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.windowManagerProvider = new Factory<WindowManager>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public WindowManager get() {
                return Preconditions.checkNotNull(
                        component.getWindowManager(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.rootViewProvider = new Factory<ViewGroup>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public ViewGroup get() {
                return Preconditions.checkNotNull(
                        component.getRootView(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.guideCoreProvider = new Factory<GuideCore>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public GuideCore get() {
                return Preconditions.checkNotNull(
                        component.getGuideCore(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.settingsProvider = new Factory<PlayerController>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public PlayerController get() {
                return Preconditions.checkNotNull(component.getPlayerController(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.analyticsProvider = new Factory<StartupTimer>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public StartupTimer get() {
                return Preconditions.checkNotNull(component.getStartupTimer(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.configProvider = new Factory<FeatureFlags>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public FeatureFlags get() {
                return Preconditions.checkNotNull(
                        component.getFeatureFlags(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.resourcesProvider = new Factory<Resources>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public Resources get() {
                return Preconditions.checkNotNull(
                        component.getResources(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.toolbarProvider = new Factory<Toolbar>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public Toolbar get() {
                return Preconditions.checkNotNull(component.getToolbar(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.playlistProvider = new Factory<ExperimentSettings>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public ExperimentSettings get() {
                return Preconditions.checkNotNull(component.getExperimentSettings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.activityRouterProvider = new Factory<Navigator2>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public Navigator2 get() {
                return Preconditions.checkNotNull(component.getNavigator(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.sessionProvider = new Factory<ViewVisibility>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public ViewVisibility get() {
                return Preconditions.checkNotNull(component.getViewVisibility(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.repositoryProvider = new Factory<BcookieManager>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public BcookieManager get() {
                return Preconditions.checkNotNull(component.getBcookieManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.viewModelProvider = new Factory<AppSettings>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public AppSettings get() {
                return Preconditions.checkNotNull(component.getAppSettings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.videoPlayerProvider = new Factory<VideoPlayerManager>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public VideoPlayerManager get() {
                return Preconditions.checkNotNull(
                        component.getVideoPlayerManager(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };
        this.presenterProvider = new Factory<VideoPresenterCache>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public VideoPresenterCache get() {
                return Preconditions.checkNotNull(component.getVideoPresenterCache(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Scoped, so getRecycledViewPool() returns the same pool on every call to this component.
        this.recycledViewPoolProvider = DoubleCheck.provider(RecycledViewPoolFactory.create(builder.appModule));
        // Keys for the PageStack, built once from the ListModule.
        this.keysProvider2 = DoubleCheck.provider(StringArrayFactory2.create(builder.appModule));
        // Values for the PageStack, built once from the same ListModule.
        this.valuesProvider2 = DoubleCheck.provider(StringArrayFactory.create(builder.appModule));
        // Integer passed to PageStackFactory, cached after the first get().
        this.pageSizeProvider2 = DoubleCheck.provider(ListCountFactory.create(builder.appModule));
        // Must come after the three assignments above; reordering would hand PageStackFactory null
        // providers.
        this.controllerProvider = DoubleCheck.provider(PageStackFactory.create(
                keysProvider2,
                valuesProvider2,
                pageSizeProvider2
        ));
        // Assigned here because the PagerView line right after reads it.
        this.fragmentManagerProvider = new Factory<FragmentManager>() {
            private final AppComponent component = builder.guideComponent;

            @Override
            public FragmentManager get() {
                return Preconditions.checkNotNull(component.getFragmentManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Scoped PagerView built from four providers that are all already assigned: the fragment
        // manager, activity, VideoPresenterCache and subscriptions.
        this.useCaseProvider2 = DoubleCheck.provider(PagerViewFactory.create(fragmentManagerProvider,
                guideProvider,
                presenterProvider,
                subscriptionsProvider));
        // Scoped PagePresenter. It needs controllerProvider and useCaseProvider2 from above, and
        // it shares subscriptionsProvider with the PagerView.
        this.presenterInjectorProvider = DoubleCheck.provider(PagePresenterFactory.create(
                controllerProvider,
                useCaseProvider2,
                subscriptionsProvider
        ));

        // Wires the four providers that DetailActivity needs. It is created once, but the
        // providers it holds decide whether each inject() gets fresh or cached values.
        this.detailInjector = DetailActivityMembersInjector.create(
                presenterInjectorProvider,
                guideCoreProvider,
                cacheProvider,
                presenterProvider);
    }

    /**
     * Returns a Builder with both fields null. The caller fills them in and passes the builder to
     * the public constructor.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public BaseGuideActivity getBaseActivity() {
        // Goes to the AppComponent on every call, so the result is whatever getActivity() returns
        // at that moment.
        return guideProvider.get();
    }

    @Override
    public PagePresenter.ShowListener getShowListener() {
        // Scoped: the first call builds the listener from the ListModule, and later calls return
        // that same object.
        return ioProvider.get();
    }

    @Override
    public SystemBarOffsets getSystemBarOffsets() {
        return pageProvider.get();
    }

    @Override
    public Tracker getTracker() {
        return cacheProvider.get();
    }

    @Override
    public WindowManager getWindowManager() {
        return windowManagerProvider.get();
    }

    @Override
    public ViewGroup getContainer() {
        // Exposes the AppComponent's getRootView() value under the name the interface uses.
        return rootViewProvider.get();
    }

    @Override
    public GuideCore getGuideCore() {
        return guideCoreProvider.get();
    }

    @Override
    public PlayerController getPlayerController() {
        return settingsProvider.get();
    }

    @Override
    public Navigator2 getNavigator() {
        return activityRouterProvider.get();
    }

    @Override
    public BcookieManager getBcookieManager() {
        return repositoryProvider.get();
    }

    @Override
    public AppSettings getAppSettings() {
        return viewModelProvider.get();
    }

    @Override
    public VideoPlayerManager getVideoPlayerManager() {
        return videoPlayerProvider.get();
    }

    @Override
    public VideoPresenterCache getVideoPresenterCache() {
        return presenterProvider.get();
    }

    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        // Scoped, so every caller of this component gets one shared pool.
        return recycledViewPoolProvider.get();
    }

    @Override
    public void inject(DetailActivity detailActivity) {
        // Sets DetailActivity's members from presenterInjectorProvider, guideCoreProvider,
        // cacheProvider and presenterProvider. The PagePresenter it hands over is the cached one.
        detailInjector.injectMembers(detailActivity);
    }

    /**
     * Holds the two inputs as mutable public fields with no validation. The constructor reads them
     * once, and nothing here checks them for null.
     */
    public static final class Builder {
        public AppComponent guideComponent;
        public ListModule appModule;

        /**
         * Forwards to the private no-arg constructor; the byte argument is ignored.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
