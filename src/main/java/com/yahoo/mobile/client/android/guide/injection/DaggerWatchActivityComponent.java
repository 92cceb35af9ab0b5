/*
 * Builds the object graph for WatchActivity from the MovieModule and AppComponent assigned on a
 * Builder. initialize wires the providers in dependency order, using two kinds.
 * AppComponent-backed factories call the component getter on every get(). DoubleCheck-wrapped
 * providers build their value once and reuse it for the life of this component. inject hands the
 * activity to a members injector that holds the system bar offsets and GuideCore providers.
 * getWatchDataLoader returns the cached WatchDataLoader, which sits at the end of the chain built
 * from the player merger, list view, tracker and extras map. Both builder fields are read once
 * during construction, so assigning them later has no effect.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.WatchActivity;
import com.yahoo.mobile.client.android.guide.WatchActivityMembersInjector;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.player.PlayerMergerFactory;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.watchlist2.GenericListView;
import com.yahoo.mobile.client.android.guide.watchlist2.GenericListViewFactory;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerLauncher;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerListMerger;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerListMergerFactory;
import com.yahoo.mobile.client.android.guide.watchlist2.RowSpacingDecoration;
import com.yahoo.mobile.client.android.guide.watchlist2.RowSpacingDecorationFactory;
import com.yahoo.mobile.client.android.guide.watchlist2.WatchDataLoader;
import com.yahoo.mobile.client.android.guide.watchlist2.WatchDataLoaderFactory;
import com.yahoo.mobile.client.android.guide.watchlist2.WatchServiceAdapter;
import com.yahoo.mobile.client.android.guide.watchlist2.WatchServiceAdapterFactory;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one provider per dependency. Every field is assigned only in initialize, so each method
 * here assumes construction has completed.
 */
public final class DaggerWatchActivityComponent implements WatchActivityInjector {
  private Provider<PlayerListMerger> stateProvider;

  private MembersInjector<WatchActivity> activityInjector;

  /**
   * The byte argument is ignored. It only gives this public constructor a signature distinct from
   * the private one it forwards to.
   */
  public DaggerWatchActivityComponent(Builder builder, byte unused) {
    this(builder);
  }

  /**
   * The assert fires only when assertions are enabled. Otherwise a null builder fails in
   * initialize, where the first anonymous factory reads builder.appComponent.
   */
  private DaggerWatchActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty Builder. Callers assign movieModule and appComponent directly before passing
   * it to the constructor.
   */
  public static Builder builder() {
    return new Builder();
  }

  private Provider<PlayerController> settingsProvider;

  private Provider<Tracker> analyticsProvider;

  private Provider<Map<String, Object>> extrasProvider;

  private Provider<BaseGuideActivity> baseActivityProvider;

  private Provider<Navigator2> navigatorProvider;

  private Provider<WatchDataLoader> viewModelProvider;

  private Provider<PlayerLauncher> screenPresenterProvider;

  private Provider<GenericListView> controllerProvider;

  private Provider<ViewGroup> containerProvider;

  private Provider<GuideCore> guideCoreProvider;

  private Provider<String> tagProvider;

  private Provider<LinearLayoutManager> layoutManagerProvider;

  private Provider<List<GsonExtendedMovie.Player>> shuffledPlayersProvider;

  private Provider<WatchServiceAdapter> cardPresenterProvider;

  private Provider<RowSpacingDecoration> listPresenterProvider;

  /**
   * Order matters here because factories receive provider objects, not values. A provider used
   * before its field is assigned would be passed as null.
   */
  private void initialize(final Builder builder) {

    // Each AppComponent-backed factory copies the component reference now. On every get() it calls
    // the matching getter without caching and rejects a null result.
    this.presenterProvider =
        new Factory<SystemBarOffsets>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public SystemBarOffsets get() {
            return Preconditions.checkNotNull(
                component.getSystemBarOffsets(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.guideCoreProvider =
        new Factory<GuideCore>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public GuideCore get() {
            return Preconditions.checkNotNull(
                component.getGuideCore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Created after presenterProvider and guideCoreProvider so that both are non-null when the
    // injector captures them.
    this.activityInjector =
        WatchActivityMembersInjector.create(presenterProvider, guideCoreProvider);

    // DoubleCheck makes the wrapped provider compute once and return the same instance on every
    // later call for this component.
    this.playersProvider = DoubleCheck.provider(AwayPlayersFactory.create(builder.movieModule));

    this.shuffledPlayersProvider =
        DoubleCheck.provider(HomePlayersFactory.create(builder.movieModule));

    this.titleProvider = DoubleCheck.provider(FirstStringFactory.create(builder.movieModule));

    // Needs playersProvider, shuffledPlayersProvider and titleProvider, which is why all three are
    // created just above.
    this.stateProvider =
        DoubleCheck.provider(
            PlayerListMergerFactory.create(
                playersProvider,
                shuffledPlayersProvider,
                titleProvider,
                guideCoreProvider,
                PlayerMergerFactory.create()));

    this.containerProvider =
        new Factory<ViewGroup>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public ViewGroup get() {
            return Preconditions.checkNotNull(
                component.getRootView(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.baseActivityProvider =
        new Factory<BaseGuideActivity>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public BaseGuideActivity get() {
            return Preconditions.checkNotNull(
                component.getActivity(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Requires baseActivityProvider, so the activity factory comes first. Because it is cached,
    // the layout manager is built once from the activity returned at first use.
    this.layoutManagerProvider =
        DoubleCheck.provider(
            LayoutManagerFactory.create(builder.movieModule, baseActivityProvider));

    this.settingsProvider =
        new Factory<PlayerController>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public PlayerController get() {
            return Preconditions.checkNotNull(
                component.getPlayerController(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.navigatorProvider =
        new Factory<Navigator2>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public Navigator2 get() {
            return Preconditions.checkNotNull(
                component.getNavigator(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.analyticsProvider =
        new Factory<Tracker>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public Tracker get() {
            return Preconditions.checkNotNull(
                component.getTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The PlayerLauncher combines the module with the GuideCore, player controller, navigator and
    // tracker providers created above. It is built once and then reused.
    this.screenPresenterProvider =
        DoubleCheck.provider(
            MovieControllerFactory.create(
                builder.movieModule,
                guideCoreProvider,
                settingsProvider,
                navigatorProvider,
                analyticsProvider));

    this.tagProvider = DoubleCheck.provider(SecondStringFactory.create(builder.movieModule));

    // MembersInjectors.noOp() means no field injection follows construction, so every input
    // arrives through these factory arguments.
    this.cardPresenterProvider =
        DoubleCheck.provider(
            WatchServiceAdapterFactory.create(
                MembersInjectors.<WatchServiceAdapter>noOp(),
                titleProvider,
                baseActivityProvider,
                screenPresenterProvider,
                tagProvider));

    this.listPresenterProvider =
        DoubleCheck.provider(
            RowSpacingDecorationFactory.create(
                MembersInjectors.<RowSpacingDecoration>noOp(), presenterProvider, baseActivityProvider));

    // The list view combines the root container, layout manager, adapter and row decoration, so
    // those four providers must exist before this line.
    this.controllerProvider =
        DoubleCheck.provider(
            GenericListViewFactory.create(
                containerProvider,
                layoutManagerProvider,
                cardPresenterProvider,
                listPresenterProvider));

    this.extrasProvider = DoubleCheck.provider(MovieMapFactory.create(builder.movieModule));

    // Comes last because the loader depends, through stateProvider and controllerProvider, on
    // nearly every cached provider above.
    this.viewModelProvider =
        DoubleCheck.provider(
            WatchDataLoaderFactory.create(
                stateProvider, controllerProvider, analyticsProvider, extrasProvider));
  }

  /**
   * Delegates to the injector built in initialize. The providers it holds query the AppComponent
   * again on each get().
   */
  @Override
  public void inject(WatchActivity activity) {
    activityInjector.injectMembers(activity);
  }

  /**
   * Returns the same WatchDataLoader on every call, because its provider is DoubleCheck-wrapped.
   * The first call triggers construction of the whole dependency chain.
   */
  @Override
  public WatchDataLoader getWatchDataLoader() {
    return viewModelProvider.get();
  }

  /**
   * Although it is declared here, initialize assigns this first, because both the members injector
   * and the row spacing decoration read it.
   */
  private Provider<SystemBarOffsets> presenterProvider;

  private Provider<List<GsonExtendedMovie.Player>> playersProvider;

  private Provider<String> titleProvider;

  /**
   * A plain holder with public fields. The Builder itself performs no validation before the
   * component reads them.
   */
  public static final class Builder {
    public MovieModule movieModule;

    public AppComponent appComponent;

    private Builder() {}
  }
}
