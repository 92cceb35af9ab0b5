/*
 * Wires the dependencies of a SeasonListFragment: initialize builds one provider per dependency,
 * and inject hands the fragment to a members injector built from those providers. GuideCore and
 * Tracker are fetched from the parent AppComponent on every get(). The episode view holder
 * factory, the EpisodeAdapter and the lifecycle provider come from factories fed by
 * builder.module; each is built once per component and then reused. Callers set parentComponent
 * and module on the builder before passing it to the public constructor.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.season.EpisodeAdapter;
import com.yahoo.mobile.client.android.guide.season.EpisodeAdapterFactory;
import com.yahoo.mobile.client.android.guide.season.SeasonListFragment;
import com.yahoo.mobile.client.android.guide.season.SeasonListFragment_MembersInjector;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DetailComponentImpl implements FragmentInjector {
    private javax.inject.Provider<Tracker> tracker;
    private javax.inject.Provider<GuideCore> guideCore;
    private javax.inject.Provider<EpisodeAdapter.EpisodeViewHolderFactory> dataSourceFactory;
    private javax.inject.Provider<EpisodeAdapter> dataSource;
    private javax.inject.Provider<com.trello.rxlifecycle.LifecycleProvider<com.trello.rxlifecycle.android.FragmentEvent>> imageLoader;
    private dagger.MembersInjector<SeasonListFragment> presenter;

    @Override
    public void inject(SeasonListFragment fragment) {
        // The EpisodeAdapter and lifecycle provider behind this injector are wrapped in
        // DoubleCheck, so fragments injected through one component get the same cached instances.
        presenter.injectMembers(fragment);
    }

    public static DetailComponentBuilder builder() {
        return new DetailComponentBuilder((byte) 0);
    }

    /**
     * builder() leaves both public fields null, so the caller assigns them before the builder
     * reaches the constructor.
     */
    public static final class DetailComponentBuilder {
        public com.yahoo.mobile.client.android.guide.injection.AppComponent parentComponent;
        public com.yahoo.mobile.client.android.guide.injection.FragmentModule module;

        DetailComponentBuilder(byte unused) {
            this();
        }

        private DetailComponentBuilder() {
        }
    }

    public DetailComponentImpl(DetailComponentImpl.DetailComponentBuilder builder, byte unused) {
        this(builder);
    }

    private DetailComponentImpl(DetailComponentImpl.DetailComponentBuilder builder) {
        // The assert runs only with assertions enabled; otherwise a null builder fails with a
        // NullPointerException inside initialize.
        assert builder != null;
        initialize(builder);
    }

    private void initialize(final DetailComponentImpl.DetailComponentBuilder builder) {

        this.guideCore = new Factory<GuideCore>() {
            // parentComponent is captured when initialize runs; a null value is not caught here
            // and only shows up as a NullPointerException on the first get().
            private final AppComponent component = builder.parentComponent;

            public GuideCore get() {
                // Preconditions.checkNotNull turns a null from the parent into a
                // NullPointerException carrying this message, instead of passing null into the
                // fragment.
                return (GuideCore) Preconditions.checkNotNull(component.getGuideCore(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.tracker = new Factory<Tracker>() {
            private final AppComponent component = builder.parentComponent;

            public Tracker get() {
                return (Tracker) Preconditions.checkNotNull(component.getTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dataSourceFactory = DoubleCheck.provider(FragmentPresenterFactory.create(builder.module));

        // dataSourceFactory must be assigned before this line, because EpisodeAdapterFactory
        // receives the field's current value; the noOp injector adds no member injection after the
        // adapter is constructed.
        this.dataSource = DoubleCheck.provider(EpisodeAdapterFactory.create(MembersInjectors.<EpisodeAdapter>noOp(), this.dataSourceFactory));

        this.imageLoader = DoubleCheck.provider(FragmentBinderFactory.create(builder.module));

        this.presenter = SeasonListFragment_MembersInjector.create(this.guideCore, this.tracker, this.dataSource, this.imageLoader);
    }
}
