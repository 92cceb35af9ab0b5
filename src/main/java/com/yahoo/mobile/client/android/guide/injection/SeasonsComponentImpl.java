/*
 * Assembles the SeasonsActivity graph. Parent-backed providers supply the root view, inflater,
 * image loader, window manager and fragment manager, while builder.module supplies a Uri, an
 * Integer and an extras map that are each cached once. These feed two pager adapters
 * (seasonsPresenter and seasonsAdapter), a page change listener built on seasonsAdapter, and an
 * EpisodeViewHolder2 that joins all three with the root view. That holder, Tracker and the map
 * produce the SeasonDependencies, which inject passes, together with GuideCore, to the activity.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.SeasonsActivity;
import com.yahoo.mobile.client.android.guide.SeasonsActivityMembersInjector;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.season.EpisodePresenterFactory;
import com.yahoo.mobile.client.android.guide.season.EpisodeViewHolder2;
import com.yahoo.mobile.client.android.guide.season.EpisodeViewHolderFactory;
import com.yahoo.mobile.client.android.guide.season.SeasonDependencies;
import com.yahoo.mobile.client.android.guide.season.SeasonImagePagerAdapter;
import com.yahoo.mobile.client.android.guide.season.SeasonImagePagerAdapterFactory;
import com.yahoo.mobile.client.android.guide.season.SeasonPagerAdapter;
import com.yahoo.mobile.client.android.guide.season.SeasonPagerAdapterFactory;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class SeasonsComponentImpl implements SeasonsActivityInjector {
    private dagger.MembersInjector<SeasonsActivity> activityInjector;
    private Provider<ImageSelector> seasonsRepository;
    private Provider<SeasonPagerAdapter> seasonsAdapter;
    private Provider<SeasonImagePagerAdapter> seasonsPresenter;
    private Provider<EpisodeViewHolder2> seasonsViewModel;
    private Provider<ViewGroup> seasonsContainer;
    private Provider<LayoutInflater> layoutInflater;
    /**
     * uri and integer are each read once from builder.module and handed to both pager adapters, so
     * the two adapters see the same values.
     */
    private Provider<Uri> uri;
    private Provider<Integer> integer;
    private Provider<WindowManager> windowManager;
    /**
     * One cached map is shared by seasonsAdapter and seasonsController.
     */
    private Provider<Map<String, Object>> map;
    private Provider<SeasonDependencies> seasonsController;
    private Provider<android.support.v4.app.FragmentManager> supportFragmentManager;
    private Provider<ViewPager.OnPageChangeListener> pageChangeListener;
    private Provider<SystemBarOffsets> dataSource;
    private Provider<BaseGuideActivity> appConfig;
    private Provider<GuideCore> guideCore;
    private Provider<ImageLoader> imageLoader;
    private Provider<Tracker> tracker;

    @Override
    public void inject(SeasonsActivity activity) {
        // Only guideCore and seasonsController reach the activity; the rest of the graph is
        // reachable only through seasonsController.
        activityInjector.injectMembers(activity);
    }

    public static SeasonsComponentBuilder builder() {
        return new SeasonsComponentBuilder((byte) 0);
    }

    /**
     * builder() leaves parentComponent and module null; parentComponent is read by every
     * parent-backed provider and module by the module factories, so both are assigned before
     * construction.
     */
    public static final class SeasonsComponentBuilder {
        public com.yahoo.mobile.client.android.guide.injection.AppComponent parentComponent;
        public com.yahoo.mobile.client.android.guide.injection.AppModule module;

        SeasonsComponentBuilder(byte unused) {
            this();
        }

        private SeasonsComponentBuilder() {
        }
    }

    public SeasonsComponentImpl(SeasonsComponentImpl.SeasonsComponentBuilder builder, byte unused) {
        this(builder);
    }

    private SeasonsComponentImpl(SeasonsComponentImpl.SeasonsComponentBuilder builder) {
        // The assert runs only with assertions enabled; otherwise a null builder fails with a
        // NullPointerException inside initialize.
        assert builder != null;
        initialize(builder);
    }

    private void initialize(final SeasonsComponentImpl.SeasonsComponentBuilder builder) {

        this.appConfig = new Factory<BaseGuideActivity>() {
            // parentComponent is captured when initialize runs; a null value fails as a
            // NullPointerException on the first get(), and checkNotNull rejects a null result the
            // same way.
            private final AppComponent component = builder.parentComponent;

            public BaseGuideActivity get() {
                return (BaseGuideActivity) Preconditions.checkNotNull(component.getActivity(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.dataSource = new Factory<SystemBarOffsets>() {
            private final AppComponent component = builder.parentComponent;

            public SystemBarOffsets get() {
                return (SystemBarOffsets) Preconditions.checkNotNull(component.getSystemBarOffsets(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.guideCore = new Factory<GuideCore>() {
            private final AppComponent component = builder.parentComponent;

            public GuideCore get() {
                return (GuideCore) Preconditions.checkNotNull(component.getGuideCore(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.seasonsContainer = new Factory<ViewGroup>() {
            private final AppComponent component = builder.parentComponent;

            public ViewGroup get() {
                return (ViewGroup) Preconditions.checkNotNull(component.getRootView(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.layoutInflater = new Factory<LayoutInflater>() {
            private final AppComponent component = builder.parentComponent;

            public LayoutInflater get() {
                return (LayoutInflater) Preconditions.checkNotNull(component.getLayoutInflater(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Module-backed values are wrapped in DoubleCheck, so the module factory runs once per
        // component and later get() calls return the first result.
        this.uri = DoubleCheck.provider(UriFactory.create(builder.module));

        this.integer = DoubleCheck.provider(IntegerFactory.create(builder.module));

        this.imageLoader = new Factory<ImageLoader>() {
            private final AppComponent component = builder.parentComponent;

            public ImageLoader get() {
                return (ImageLoader) Preconditions.checkNotNull(component.getImageLoader(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.windowManager = new Factory<WindowManager>() {
            private final AppComponent component = builder.parentComponent;

            public WindowManager get() {
                return (WindowManager) Preconditions.checkNotNull(component.getWindowManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Needs windowManager, which is assigned just above; the cached ImageSelector is then
        // passed into seasonsPresenter.
        this.seasonsRepository = DoubleCheck.provider(WindowManagerFactory.create(builder.module, this.windowManager));

        // layoutInflater, uri, integer, imageLoader, guideCore and seasonsRepository must all be
        // set earlier in this method; the noOp injector adds no member injection after
        // construction.
        this.seasonsPresenter = DoubleCheck.provider(SeasonImagePagerAdapterFactory.create(MembersInjectors.<SeasonImagePagerAdapter>noOp(), this.layoutInflater, this.uri, this.integer, this.imageLoader, guideCore, seasonsRepository));

        this.supportFragmentManager = new Factory<android.support.v4.app.FragmentManager>() {
            private final AppComponent component = builder.parentComponent;

            public android.support.v4.app.FragmentManager get() {
                return (android.support.v4.app.FragmentManager) Preconditions.checkNotNull(component.getFragmentManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.map = DoubleCheck.provider(ExtrasMapFactory.create(builder.module));

        this.seasonsAdapter = DoubleCheck.provider(SeasonPagerAdapterFactory.create(MembersInjectors.<SeasonPagerAdapter>noOp(), this.uri, this.integer, this.supportFragmentManager, this.map));

        // Built on the cached seasonsAdapter, so the listener and the EpisodeViewHolder2 act on
        // the same SeasonPagerAdapter.
        this.pageChangeListener = DoubleCheck.provider(PageListenerFactory.create(builder.module, this.seasonsAdapter));

        // Joins the root view, both pager adapters and the listener into one cached holder;
        // pageChangeListener must be assigned first.
        this.seasonsViewModel = DoubleCheck.provider(EpisodeViewHolderFactory.create(this.seasonsContainer, this.seasonsPresenter, this.seasonsAdapter, this.pageChangeListener));

        this.tracker = new Factory<Tracker>() {
            private final AppComponent component = builder.parentComponent;

            public Tracker get() {
                return (Tracker) Preconditions.checkNotNull(component.getTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Reads seasonsViewModel, tracker and map, so tracker must be assigned before this line.
        this.seasonsController = DoubleCheck.provider(EpisodePresenterFactory.create(this.seasonsViewModel, this.tracker, this.map));

        // Assigned last; guideCore and seasonsController must both be set by now for the injector
        // to hold real providers.
        this.activityInjector = SeasonsActivityMembersInjector.create(this.guideCore, this.seasonsController);
    }
}
