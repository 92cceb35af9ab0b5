/*
 * Builds the objects that fill a FeedActivity's injected members, drawing shared objects from the
 * AppComponent held by the Builder. The constructor wires providers in dependency order.
 * Pass-through factories ask AppComponent again on every get(). DoubleCheck-wrapped providers
 * build feedLoader, feedTabsView, feedPagerAdapter, feedEventParams and feedTabController once per
 * FeedComponent and reuse them afterwards. inject() hands the activity to the members injector
 * assigned last, which is built from the tracker, feature flags, tab controller, app settings and
 * video presenter cache providers.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.mobile.client.android.guide.FeedActivityMembersInjector;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.feeds.FeedEventParams;
import com.yahoo.mobile.client.android.guide.feeds.FeedEventParamsFactory;
import com.yahoo.mobile.client.android.guide.feeds.FeedLoader;
import com.yahoo.mobile.client.android.guide.feeds.FeedLoaderFactory;
import com.yahoo.mobile.client.android.guide.feeds.FeedPagerAdapter;
import com.yahoo.mobile.client.android.guide.feeds.FeedTabController;
import com.yahoo.mobile.client.android.guide.feeds.FeedTabControllerFactory;
import com.yahoo.mobile.client.android.guide.feeds.FeedTabsView;
import com.yahoo.mobile.client.android.guide.feeds.FeedTabsViewFactory;
import com.yahoo.mobile.client.android.guide.feeds.ScopedFeedPagerAdapterFactory;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.subscriptions.CompositeSubscription;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * The cached providers belong to this instance, so every FeedActivity injected through the same
 * FeedComponent receives the same FeedTabController object.
 */
public final class FeedComponent implements FeedActivityInjector {
    /**
     * Supplies the Tracker both to FeedTabControllerFactory and to the members injector; it is not
     * cached, so each of those asks AppComponent.getTracker() on its own.
     */
    private Provider<Tracker> adapterProvider;
    private Provider<FeatureFlags> featureFlags;
    private Provider<GuideCore> guideCore;
    private Provider<FeedLoader> feedLoader;
    private Provider<ViewGroup> container;
    private Provider<Toolbar> toolbar;
    private Provider<VideoPresenterCache> videoPresenterCache;
    private Provider<BaseGuideActivity> activity;
    private Provider<FeedTabsView> feedTabsView;
    private Provider<android.support.v4.app.FragmentManager> fragmentManager;
    private Provider<FeedPagerAdapter> feedPagerAdapter;
    private Provider<CompositeSubscription> subscriptions;
    private Provider<StartupTimer> startupTimer;
    private Provider<Navigator2> navigator;
    private Provider<FeedEventParams> feedEventParams;
    private Provider<FeedTabController> feedTabController;
    private Provider<AppSettings> appSettings;
    /**
     * Assigned at the end of the constructor because it takes five providers that must already be
     * set; inject() delegates all its work to it.
     */
    private MembersInjector<FeedActivity> component;

    /**
     * The byte argument is ignored. Builder has no build() method, so callers fill a Builder and
     * pass it here.
     */
    public FeedComponent(Builder builder, byte b) {
        this(builder);
    }

    private FeedComponent(Builder builder) {
        // Checked only when assertions are enabled; otherwise a null builder fails with
        // NullPointerException at the first builder.appComponent read below.
        assert builder != null;
        // Each anonymous Factory copies builder.appComponent in its instance initializer, so the
        // field is read as the factory is created here, and later changes to the Builder never
        // reach this component. get() asks AppComponent every time and turns a null result into a
        // NullPointerException when the value is requested, not during construction.
        this.adapterProvider = new Factory<Tracker>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final Tracker get() {
                Tracker provided = this.appComponent.getTracker();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        this.featureFlags = new Factory<FeatureFlags>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final FeatureFlags get() {
                FeatureFlags provided = this.appComponent.getFeatureFlags();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        this.guideCore = new Factory<GuideCore>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final GuideCore get() {
                GuideCore provided = this.appComponent.getGuideCore();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // Must follow guideCore, because FeedLoaderFactory.create receives the provider reference
        // now, and a field that was still null here would be stored as null. With DoubleCheck, the
        // first get() builds the loader and every later get() returns that same loader.
        this.feedLoader = DoubleCheck.provider(FeedLoaderFactory.create(this.guideCore));
        // Raw Factory whose get() is declared to return Object; the value is the ViewGroup from
        // getRootView(), null-checked like the others.
        this.container = new Factory() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final Object get() {
                ViewGroup provided = this.appComponent.getRootView();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        this.toolbar = new Factory<Toolbar>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final Toolbar get() {
                Toolbar provided = this.appComponent.getToolbar();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // Not cached. feedTabsView and the activity injector each call getVideoPresenterCache()
        // separately, so they share one object only if AppComponent returns the same one.
        this.videoPresenterCache = new Factory<VideoPresenterCache>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final VideoPresenterCache get() {
                VideoPresenterCache provided = this.appComponent.getVideoPresenterCache();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        this.activity = new Factory<BaseGuideActivity>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final BaseGuideActivity get() {
                BaseGuideActivity provided = this.appComponent.getActivity();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // DoubleCheck means FeedTabsViewFactory is asked for a view only once per component, so
        // the container, toolbar, cache and activity it reads are those present at that first
        // request.
        this.feedTabsView = DoubleCheck.provider(FeedTabsViewFactory.create(this.container, this.toolbar, this.videoPresenterCache, this.activity));
        this.fragmentManager = new Factory<android.support.v4.app.FragmentManager>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final android.support.v4.app.FragmentManager get() {
                android.support.v4.app.FragmentManager provided = this.appComponent.getFragmentManager();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // The no-op members injector leaves the adapter's fields untouched after it is built;
        // fragmentManager is its only real input.
        this.feedPagerAdapter = DoubleCheck.provider(ScopedFeedPagerAdapterFactory.create(MembersInjectors.<FeedPagerAdapter>noOp(), this.fragmentManager));
        this.subscriptions = new Factory<CompositeSubscription>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final CompositeSubscription get() {
                CompositeSubscription provided = this.appComponent.getSubscriptions();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        this.startupTimer = new Factory<StartupTimer>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final StartupTimer get() {
                StartupTimer provided = this.appComponent.getStartupTimer();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        this.navigator = new Factory<Navigator2>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final Navigator2 get() {
                Navigator2 provided = this.appComponent.getNavigator();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // FeedEventParamsFactory takes no inputs; caching keeps a single instance for the tab
        // controller.
        this.feedEventParams = DoubleCheck.provider(FeedEventParamsFactory.create());
        // Takes nine providers, all assigned above. The loader, tabs view, pager adapter and event
        // params it receives are the cached ones, while subscriptions, activity, startup timer,
        // navigator and tracker are pass-through.
        this.feedTabController = DoubleCheck.provider(FeedTabControllerFactory.create(this.feedLoader, this.feedTabsView, this.feedPagerAdapter, this.subscriptions, this.activity, this.startupTimer, this.navigator, this.adapterProvider, this.feedEventParams));
        this.appSettings = new Factory<AppSettings>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final AppSettings get() {
                AppSettings provided = this.appComponent.getAppSettings();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // The same cached feedTabController provider backs every inject() call, so repeated
        // injections receive one controller instance.
        this.component = FeedActivityMembersInjector.create(this.adapterProvider, this.featureFlags, this.feedTabController, this.appSettings, this.videoPresenterCache);
    }

    /**
     * Returns an empty Builder. appComponent stays null until the caller sets it, and with a null
     * value the failure appears only when a pass-through factory's get() runs.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(FeedActivity feedActivity) {
        // Cached dependencies are built lazily, on the first get() that the members injector
        // makes, not when the component is constructed.
        this.component.injectMembers(feedActivity);
    }

    /**
     * Holder whose public appComponent field must be set before the FeedComponent constructor
     * runs, since every factory copies it at that point.
     */
    public static final class Builder {
        public AppComponent appComponent;

        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
