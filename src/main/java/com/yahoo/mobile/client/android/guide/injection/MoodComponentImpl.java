/*
 * Builds the object graph for MoodActivity from providers that either delegate to the parent
 * AppComponent or are cached per component with DoubleCheck. Data flows from appConfig into the
 * IngredientAdapter (moodModel), which feeds the MoodPresenter. That presenter feeds both click
 * listeners and, together with the MoodView, the MoodViewBinder returned by moodViewBinder().
 * inject uses a separate, shorter chain: only repository, tracker, router and guideCore reach the
 * activity. The builder must carry a non-null parentComponent, because every parent-backed
 * provider calls it.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.MoodActivity;
import com.yahoo.mobile.client.android.guide.MoodActivityMembersInjector;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.mood.IngredientAdapter;
import com.yahoo.mobile.client.android.guide.mood.IngredientAdapterFactory;
import com.yahoo.mobile.client.android.guide.mood.IngredientGridDecoration;
import com.yahoo.mobile.client.android.guide.mood.IngredientGridDecorationFactory;
import com.yahoo.mobile.client.android.guide.mood.IngredientSpacingDecoration;
import com.yahoo.mobile.client.android.guide.mood.IngredientSpacingDecorationFactory;
import com.yahoo.mobile.client.android.guide.mood.MoodPresenter;
import com.yahoo.mobile.client.android.guide.mood.MoodPresenterFactory;
import com.yahoo.mobile.client.android.guide.mood.MoodView;
import com.yahoo.mobile.client.android.guide.mood.MoodViewBinderFactory;
import com.yahoo.mobile.client.android.guide.mood.MoodViewFactory;
import com.yahoo.mobile.client.android.guide.mood.StableIdAdapter;
import com.yahoo.mobile.client.android.guide.mood.StableIdAdapterFactory;
import com.yahoo.mobile.client.android.guide.mood.VideoClickListener;
import com.yahoo.mobile.client.android.guide.mood.VideoClickListener2;
import com.yahoo.mobile.client.android.guide.mood.VideoClickListenerFactory;
import com.yahoo.mobile.client.android.guide.mood.VideoClickListenerFactory2;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import rx.subscriptions.CompositeSubscription;

/**
 * Component for MoodActivity. The constructor always runs initialize, so every provider field is
 * set before inject or moodViewBinder can be called. The anonymous factories below call the parent
 * AppComponent again on every get() and keep no value of their own.
 */
public final class MoodComponentImpl implements MoodComponent {
    private javax.inject.Provider<ViewGroup> moodContainer;
    private javax.inject.Provider<IngredientSpacingDecoration> moodAdapter;
    private javax.inject.Provider<IngredientGridDecoration> moodController;
    /**
     * Shared by moodPresenter and moodView, so the presenter and the view work on the same cached
     * IngredientAdapter.
     */
    private javax.inject.Provider<IngredientAdapter> moodModel;
    /**
     * Cached once per component, so moodLoader, moodItemFactory and moodViewModel all receive the
     * same MoodPresenter instance.
     */
    private javax.inject.Provider<MoodPresenter> moodPresenter;
    private javax.inject.Provider<VideoClickListener> moodLoader;
    /**
     * Declared without a type argument; it holds the StableIdAdapterFactory result and is passed
     * straight into MoodViewFactory.
     */
    private javax.inject.Provider moodBinder;
    private javax.inject.Provider<GridLayoutManager> gridLayoutManager;
    private javax.inject.Provider<VideoClickListener2> moodItemFactory;
    private javax.inject.Provider<ViewVisibility> resources;
    private javax.inject.Provider<MoodView> moodView;
    private javax.inject.Provider<com.yahoo.mobile.client.android.guide.mood.MoodViewBinder> moodViewModel;
    private javax.inject.Provider<SystemBarOffsets> repository;
    private javax.inject.Provider<FeatureFlags> router;
    private javax.inject.Provider<CompositeSubscription> subscriptions;
    private javax.inject.Provider<BaseGuideActivity> appConfig;
    private javax.inject.Provider<Tracker> tracker;
    private javax.inject.Provider<GuideCore> guideCore;
    private dagger.MembersInjector<MoodActivity> activityInjector;

    @Override
    public void inject(MoodActivity activity) {
        // Only the four providers given to MoodActivityMembersInjector reach the activity here;
        // the MoodView and MoodViewBinder chain is built only through moodViewBinder().
        activityInjector.injectMembers(activity);
    }

    @Override
    public com.yahoo.mobile.client.android.guide.mood.MoodViewBinder moodViewBinder() {
        // The first call builds the whole view chain, and later calls on this component return
        // that same MoodViewBinder. If the parent returns null for the activity, root view or any
        // other input, that first call throws a NullPointerException from Preconditions.
        return moodViewModel.get();
    }

    public static MoodComponentBuilder builder() {
        return new MoodComponentBuilder((byte) 0);
    }

    /**
     * Only parentComponent is needed, because every input below comes either from the parent or
     * from the mood factories.
     */
    public static final class MoodComponentBuilder {
        public AppComponent parentComponent;

        MoodComponentBuilder(byte unused) {
            this();
        }

        private MoodComponentBuilder() {
        }
    }

    public MoodComponentImpl(MoodComponentBuilder builder, byte unused) {
        this(builder);
    }

    private MoodComponentImpl(MoodComponentBuilder builder) {
        // The assert runs only with assertions enabled; otherwise a null builder fails with a
        // NullPointerException inside initialize.
        assert builder != null;
        initialize(builder);
    }

    private void initialize(final MoodComponentBuilder builder) {

        this.repository = new Factory<SystemBarOffsets>() {
            // parentComponent is captured when initialize runs, so a later change to the builder
            // field does not reach this factory, and a null value fails on the first get().
            private final AppComponent component = builder.parentComponent;

            @Override
            public SystemBarOffsets get() {
                // checkNotNull turns a null from the parent into a NullPointerException with the
                // message below, instead of passing null into the graph.
                return (SystemBarOffsets) Preconditions.checkNotNull(
                        component.getSystemBarOffsets(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.tracker = new Factory<Tracker>() {
            private final AppComponent component = builder.parentComponent;

            @Override
            public Tracker get() {
                return (Tracker) Preconditions.checkNotNull(
                        component.getTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.router = new Factory<FeatureFlags>() {
            private final AppComponent component = builder.parentComponent;

            @Override
            public FeatureFlags get() {
                return (FeatureFlags) Preconditions.checkNotNull(
                        component.getFeatureFlags(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.guideCore = new Factory<GuideCore>() {
            private final AppComponent component = builder.parentComponent;

            @Override
            public GuideCore get() {
                return (GuideCore) Preconditions.checkNotNull(
                        component.getGuideCore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // repository, tracker, router and guideCore must already be assigned, because create reads
        // the fields' current values; a field set later in this method would still be null here.
        this.activityInjector = MoodActivityMembersInjector.create(this.repository, this.tracker, this.router, this.guideCore);

        this.appConfig = new Factory<BaseGuideActivity>() {
            private final AppComponent component = builder.parentComponent;

            @Override
            public BaseGuideActivity get() {
                return (BaseGuideActivity) Preconditions.checkNotNull(
                        component.getActivity(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.subscriptions = new Factory<CompositeSubscription>() {
            private final AppComponent component = builder.parentComponent;

            @Override
            public CompositeSubscription get() {
                return (CompositeSubscription) Preconditions.checkNotNull(
                        component.getSubscriptions(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // moodModel is set before moodPresenter because the presenter factory takes this field's
        // value in the next statement.
        this.moodModel = DoubleCheck.provider(
                IngredientAdapterFactory.create(
                        MembersInjectors.<IngredientAdapter>noOp(),
                        this.appConfig));

        // Combines the parent's activity, subscriptions, GuideCore and Tracker with the cached
        // IngredientAdapter; nothing is created until the first get().
        this.moodPresenter = DoubleCheck.provider(
                MoodPresenterFactory.createMoodPresenter(
                        this.appConfig, this.subscriptions, this.guideCore, this.tracker, this.moodModel));

        this.moodContainer = new Factory<ViewGroup>() {
            private final AppComponent component = builder.parentComponent;

            @Override
            public ViewGroup get() {
                return (ViewGroup) Preconditions.checkNotNull(
                        component.getRootView(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // moodAdapter and moodController depend only on appConfig and repository, so their place
        // in this sequence only has to come before moodView.
        this.moodAdapter = DoubleCheck.provider(
                IngredientSpacingDecorationFactory.create(
                        MembersInjectors.<IngredientSpacingDecoration>noOp(),
                        this.appConfig));

        this.moodController = DoubleCheck.provider(
                IngredientGridDecorationFactory.create(
                        MembersInjectors.<IngredientGridDecoration>noOp(),
                        this.repository,
                        this.appConfig));

        // moodLoader and moodItemFactory come from different factories, but both are given the
        // same cached presenter and the Tracker provider.
        this.moodLoader = DoubleCheck.provider(
                VideoClickListenerFactory.create(
                        this.tracker, this.moodPresenter));

        // Reads moodLoader, so it must follow the assignment above.
        this.moodBinder = DoubleCheck.provider(
                StableIdAdapterFactory.create(
                        MembersInjectors.<StableIdAdapter>noOp(), this.moodLoader));

        this.gridLayoutManager = new Factory<GridLayoutManager>() {
            private final AppComponent component = builder.parentComponent;

            @Override
            public GridLayoutManager get() {
                return (GridLayoutManager) Preconditions.checkNotNull(
                        component.getLayoutManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.moodItemFactory = DoubleCheck.provider(
                VideoClickListenerFactory2.createVideoClickListener(
                        this.moodPresenter, this.tracker));

        this.resources = new Factory<ViewVisibility>() {
            private final AppComponent component = builder.parentComponent;

            @Override
            public ViewVisibility get() {
                return (ViewVisibility) Preconditions.checkNotNull(
                        component.getViewVisibility(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Every provider passed here is assigned above. Three of the eight inputs (moodContainer,
        // gridLayoutManager, resources) come straight from the parent; the other five are cached
        // per component.
        this.moodView = DoubleCheck.provider(
                MoodViewFactory.createMoodView(
                        this.moodContainer,
                        this.moodAdapter,
                        this.moodController,
                        this.moodModel,
                        this.moodBinder,
                        this.gridLayoutManager,
                        this.moodItemFactory,
                        this.resources));

        // Assigned last because it depends on both moodPresenter and moodView; since both are
        // cached, the binder gets the same presenter that the click listeners hold.
        this.moodViewModel = DoubleCheck.provider(
                MoodViewBinderFactory.createMoodViewBinder(
                        this.moodPresenter, this.moodView));
    }
}
