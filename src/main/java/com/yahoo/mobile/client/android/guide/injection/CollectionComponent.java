/*
 * Builds the objects for a collection screen and injects them into a CollectionActivity. Objects
 * owned by a parent AppComponent come in through anonymous Factory wrappers that call the parent
 * on every get() and reject null. Objects built here (the loader, decoration, adapter, list view,
 * click handling and search controller) are wrapped in DoubleCheck, so each exists once per
 * CollectionComponent. A DeepLinkInfo module supplies the Uri and the String that several of them
 * share. A caller takes a Builder from builder(), sets appComponent and appModule, and passes it
 * to the public constructor.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.CollectionActivity;
import com.yahoo.mobile.client.android.guide.CollectionActivityMembersInjector;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.browse.CollectionLoader;
import com.yahoo.mobile.client.android.guide.browse.CollectionLoaderFactory;
import com.yahoo.mobile.client.android.guide.browse.GenericListView;
import com.yahoo.mobile.client.android.guide.browse.GenericListViewFactory;
import com.yahoo.mobile.client.android.guide.browse.GridSpacingDecoration;
import com.yahoo.mobile.client.android.guide.browse.GridSpacingDecorationFactory;
import com.yahoo.mobile.client.android.guide.browse.SearchController;
import com.yahoo.mobile.client.android.guide.browse.SearchControllerFactory;
import com.yahoo.mobile.client.android.guide.browse.TrackingClickListener;
import com.yahoo.mobile.client.android.guide.browse.TrackingClickListenerFactory;
import com.yahoo.mobile.client.android.guide.browse.VideoAdapter;
import com.yahoo.mobile.client.android.guide.browse.VideoAdapterFactory;
import com.yahoo.mobile.client.android.guide.browse.VideoClickHandler;
import com.yahoo.mobile.client.android.guide.browse.VideoClickHandlerFactory;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

public final class CollectionComponent implements CollectionActivityInjector {
  /**
   * Several field names here do not match their types. The type parameter, such as
   * SystemBarOffsets on collectionModelProvider, is what each provider holds.
   */
  private Provider<SystemBarOffsets> collectionModelProvider;

  private Provider<FeatureFlags> appSettingsProvider;

  private Provider<GuideCore> guideCoreProvider;

  private Provider<BaseGuideActivity> collectionProvider;

  private Provider<CompositeSubscription> subscriptionsProvider;

  private Provider<Uri> uriProvider;

  private Provider<CollectionLoader> presenterProvider;

  private Provider<GridSpacingDecoration> adapterProvider;

  private Provider<ViewGroup> viewGroupProvider;

  private Provider<Tracker> trackerProvider;

  private Provider<String> stringProvider;

  private Provider<TrackingClickListener> controllerProvider;

  private Provider<VideoAdapter> headerProvider;

  private Provider<GridLayoutManager> layoutManagerProvider;

  private Provider<VideoClickHandler> decorationProvider;

  private Provider<ViewVisibility> repositoryProvider;

  private Provider<GenericListView> viewHolderProvider;

  private Provider<SearchController> fragmentPresenterProvider;

  private MembersInjector<CollectionActivity> collectionInjector;

  public static Builder builder() {
    return new Builder((byte) 0);
  }

  // The byte parameter only sets this constructor apart from the private one.
  public CollectionComponent(Builder builder, byte ignored) {
    this(builder);
  }

  private CollectionComponent(Builder builder) {
    assert builder != null;
    // Each anonymous Factory reads builder.appComponent once, when it is created, then calls the
    // parent on every get(). Nothing is cached here, so any reuse of these objects is up to the
    // parent.
    this.collectionModelProvider =
        new Factory<SystemBarOffsets>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public SystemBarOffsets get() {
            // Preconditions.checkNotNull throws a NullPointerException with this message if the
            // parent returns null, so a null never passes through this provider.
            return Preconditions.checkNotNull(
                component.getSystemBarOffsets(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.appSettingsProvider =
        new Factory<FeatureFlags>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public FeatureFlags get() {
            return Preconditions.checkNotNull(
                component.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.guideCoreProvider =
        new Factory<GuideCore>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public GuideCore get() {
            return Preconditions.checkNotNull(
                component.getGuideCore(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.collectionProvider =
        new Factory<BaseGuideActivity>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public BaseGuideActivity get() {
            return Preconditions.checkNotNull(
                component.getActivity(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Built from builder.appModule. DoubleCheck keeps one Uri per component, shared by
    // presenterProvider and fragmentPresenterProvider.
    this.uriProvider = DoubleCheck.provider(DeepLinkUriFactory.create(builder.appModule));
    this.subscriptionsProvider =
        new Factory<CompositeSubscription>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public CompositeSubscription get() {
            return Preconditions.checkNotNull(
                component.getSubscriptions(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Assigned only after collectionProvider, uriProvider, guideCoreProvider and
    // subscriptionsProvider, since the factory keeps the references it is given. If one of them
    // were assigned later, the factory would hold a null.
    this.presenterProvider =
        DoubleCheck.provider(
            CollectionLoaderFactory.create(
                collectionProvider, uriProvider, guideCoreProvider, subscriptionsProvider));
    // The no-op members injector means no field injection is applied to the GridSpacingDecoration
    // after the factory builds it.
    this.adapterProvider =
        DoubleCheck.provider(
            GridSpacingDecorationFactory.create(
                MembersInjectors.<GridSpacingDecoration>noOp(), collectionModelProvider, collectionProvider));
    this.viewGroupProvider =
        new Factory<ViewGroup>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public ViewGroup get() {
            return Preconditions.checkNotNull(
                component.getRootView(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.trackerProvider =
        new Factory<Tracker>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public Tracker get() {
            return Preconditions.checkNotNull(
                component.getTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // One String per component, shared by controllerProvider, decorationProvider and
    // fragmentPresenterProvider.
    this.stringProvider = DoubleCheck.provider(DeepLinkStringFactory.create(builder.appModule));
    this.controllerProvider =
        DoubleCheck.provider(
            TrackingClickListenerFactory.create(trackerProvider, stringProvider));
    // Needs controllerProvider, so it must stay below that assignment.
    this.headerProvider =
        DoubleCheck.provider(
            VideoAdapterFactory.create(MembersInjectors.<VideoAdapter>noOp(), controllerProvider));
    this.layoutManagerProvider =
        new Factory<GridLayoutManager>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public GridLayoutManager get() {
            return Preconditions.checkNotNull(
                component.getLayoutManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.decorationProvider =
        DoubleCheck.provider(VideoClickHandlerFactory.create(trackerProvider, stringProvider));
    this.repositoryProvider =
        new Factory<ViewVisibility>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public ViewVisibility get() {
            return Preconditions.checkNotNull(
                component.getViewVisibility(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // All six inputs must be assigned above this line. adapterProvider, headerProvider and
    // decorationProvider are cached here, while viewGroupProvider, layoutManagerProvider and
    // repositoryProvider ask the parent each time.
    this.viewHolderProvider =
        DoubleCheck.provider(
            GenericListViewFactory.create(
                adapterProvider,
                viewGroupProvider,
                headerProvider,
                layoutManagerProvider,
                decorationProvider,
                repositoryProvider));
    // Uses the CollectionLoader and GenericListView cached above, so presenterProvider and
    // viewHolderProvider must both be set first.
    this.fragmentPresenterProvider =
        DoubleCheck.provider(
            SearchControllerFactory.create(
                presenterProvider,
                viewHolderProvider,
                guideCoreProvider,
                trackerProvider,
                uriProvider,
                stringProvider));
    // Built last. Three of its four providers go to the parent on each get(), while the fourth
    // hands out the cached SearchController.
    this.collectionInjector =
        CollectionActivityMembersInjector.create(
            collectionModelProvider, appSettingsProvider, guideCoreProvider, fragmentPresenterProvider);
  }

  @Override
  public void injectCollectionActivity(CollectionActivity instance) {
    // Injecting a second CollectionActivity through the same component draws on the same
    // DoubleCheck-wrapped providers, so it is given objects this component already built.
    collectionInjector.injectMembers(instance);
  }

  /**
   * Both fields are public and unchecked. appComponent is read once by each anonymous factory in
   * the constructor, and appModule is read by the two DeepLink factories.
   */
  public static final class Builder {
    public AppComponent appComponent;

    public DeepLinkInfo appModule;

    // The byte parameter only sets this constructor apart from the private one.
    Builder(byte ignored) {
      this();
    }

    private Builder() {}
  }
}
