/*
 * Wires the episode-detail objects and exposes two of them, the system bar offsets and an
 * EpisodeDetailController, through the FeedComponentDeps methods. Inputs come from two Builder
 * fields. AppComponent getters are wrapped in pass-through factories queried on each get().
 * episodeModule feeds cached providers for the episode, season number, params map, player
 * launcher, image selector and the item decoration. The constructor assigns providers in
 * dependency order, so each create call receives fields that are already set. Everything wrapped
 * in DoubleCheck is built once per GuideComponent, on its first get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.episode.EpisodeAdapter;
import com.yahoo.mobile.client.android.guide.episode.EpisodeAdapterFactory;
import com.yahoo.mobile.client.android.guide.episode.EpisodeDetailController;
import com.yahoo.mobile.client.android.guide.episode.EpisodeDetailControllerFactory;
import com.yahoo.mobile.client.android.guide.episode.EpisodeDetailViews;
import com.yahoo.mobile.client.android.guide.episode.EpisodeDetailViewsFactory;
import com.yahoo.mobile.client.android.guide.episode.EpisodeHolder;
import com.yahoo.mobile.client.android.guide.episode.EpisodeHolderFactory;
import com.yahoo.mobile.client.android.guide.episode.EpisodeViewHolderFactoryProvider;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerLauncher;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Map;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Cached objects such as the episode, the adapter and the controller live as long as this instance
 * and come from the one episodeModule it was built with.
 */
public final class GuideComponent implements FeedComponentDeps {
    private Provider<BaseGuideActivity> activity;
    private Provider<SystemBarOffsets> systemBarOffsets;
    private Provider<GuideCore> guideCore;
    private Provider<ViewGroup> container;
    /**
     * Typed as RecyclerView.ItemDecoration. It comes from the injection package's
     * EpisodeAdapterFactory, not from the episode package class of the same name that builds
     * episodeAdapter.
     */
    private Provider<RecyclerView.ItemDecoration> adapter;
    private Provider<ImageLoader> imageLoader;
    private Provider<EpisodeDetailViews> episodeDetailViews;
    private Provider<GsonSeasons.GsonSeason.GsonEpisode> episode;
    private Provider<EpisodeHolder> episodeHolder;
    /**
     * Cached, so the view holder factory and the episode adapter both receive the same Integer.
     */
    private Provider<Integer> seasonNumber;
    private Provider<Navigator2> navigator;
    private Provider<PlayerController> playerController;
    private Provider<Tracker> tracker;
    private Provider<PlayerLauncher> playerLauncher;
    /**
     * Cached, so the view holder factory and the detail controller hold the same Map object.
     */
    private Provider<Map<String, Object>> params;
    /**
     * Raw Provider; its cached value goes only into the episode adapter.
     */
    private Provider viewHolderFactory;
    private Provider<EpisodeAdapter> episodeAdapter;
    private Provider<WindowManager> windowManager;
    private Provider<ImageSelector> imageSelector;
    private Provider<EpisodeDetailController> episodeDetailController;

    public GuideComponent(Builder builder, byte b) {
        this(builder);
    }

    private GuideComponent(Builder builder) {
        // Active only with assertions enabled; otherwise a null builder fails with
        // NullPointerException at the first builder.appComponent read.
        assert builder != null;
        // Each pass-through factory copies builder.appComponent as it is created, then calls the
        // matching getter on every get() and throws NullPointerException if that getter returns
        // null.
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
        this.systemBarOffsets = new Factory<SystemBarOffsets>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final SystemBarOffsets get() {
                SystemBarOffsets provided = this.appComponent.getSystemBarOffsets();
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
        // The fully qualified name selects the injection package's factory, and
        // builder.episodeModule is read now, during construction.
        this.adapter = DoubleCheck.provider(com.yahoo.mobile.client.android.guide.injection.EpisodeAdapterFactory.create(builder.episodeModule, this.activity));
        this.imageLoader = new Factory() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final Object get() {
                ImageLoader provided = this.appComponent.getImageLoader();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // Placed after guideCore, container, adapter and imageLoader because their current field
        // values are handed over here.
        this.episodeDetailViews = DoubleCheck.provider(EpisodeDetailViewsFactory.create(this.guideCore, this.container, this.adapter, this.imageLoader));
        // episode is cached, so episodeHolder and episodeAdapter are built around the same episode
        // object.
        this.episode = DoubleCheck.provider(EpisodeFactory.create(builder.episodeModule));
        this.episodeHolder = DoubleCheck.provider(EpisodeHolderFactory.create(this.episode));
        this.seasonNumber = DoubleCheck.provider(SeasonNumberFactory.create(builder.episodeModule));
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
        this.playerController = new Factory<PlayerController>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final PlayerController get() {
                PlayerController provided = this.appComponent.getPlayerController();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        this.tracker = new Factory<Tracker>() {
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
        // Combines the module with four pass-through providers; with caching,
        // EpisodeViewModelFactory is asked only once per component.
        this.playerLauncher = DoubleCheck.provider(EpisodeViewModelFactory.create(builder.episodeModule, this.guideCore, this.navigator, this.playerController, this.tracker));
        this.params = DoubleCheck.provider(EpisodeMapFactory.create(builder.episodeModule));
        // Must follow seasonNumber, playerLauncher and params, the three providers it receives.
        this.viewHolderFactory = DoubleCheck.provider(EpisodeViewHolderFactoryProvider.create(this.seasonNumber, this.playerLauncher, this.params));
        // The no-op members injector leaves the adapter's fields untouched; its inputs are the
        // cached episode, season number and view holder factory.
        this.episodeAdapter = DoubleCheck.provider(EpisodeAdapterFactory.create(MembersInjectors.<EpisodeAdapter>noOp(), this.episode, this.seasonNumber, this.viewHolderFactory));
        this.windowManager = new Factory<WindowManager>() {
            private final AppComponent appComponent;

            {
                this.appComponent = builder.appComponent;
            }

            public final WindowManager get() {
                WindowManager provided = this.appComponent.getWindowManager();
                if (provided != null) {
                    return provided;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
        };
        // windowManager is a pass-through provider, consulted by the selector factory when the
        // selector is first built.
        this.imageSelector = DoubleCheck.provider(EpisodeWindowSizeFactory.create(builder.episodeModule, this.windowManager));
        // Assigned last because it takes eight providers, all set above; the params it receives
        // are the same cached map the view holder factory gets.
        this.episodeDetailController = DoubleCheck.provider(EpisodeDetailControllerFactory.create(this.episodeDetailViews, this.episodeHolder, this.guideCore, this.episodeAdapter, this.playerController, this.imageSelector, this.tracker, this.params));
    }

    /**
     * Returns an empty Builder. appComponent and episodeModule must both be set before it is
     * passed to the constructor.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    /**
     * Not cached: every call asks AppComponent.getSystemBarOffsets() again.
     */
    @Override
    public final SystemBarOffsets systemBarOffsets() {
        return this.systemBarOffsets.get();
    }

    @Override
    public final EpisodeDetailController episodeDetailController() {
        // The first call builds the controller, along with any cached inputs not yet built; later
        // calls return the same controller.
        return this.episodeDetailController.get();
    }

    public static final class Builder {
        public AppComponent appComponent;
        /**
         * Read directly by several create calls during construction, so later changes to it have
         * no effect on an existing component.
         */
        public EpisodeModule episodeModule;

        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
