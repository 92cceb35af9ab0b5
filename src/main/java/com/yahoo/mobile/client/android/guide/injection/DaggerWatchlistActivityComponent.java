/*
 * Wires the WatchlistActivity graph from the WatchlistModule and AppComponent assigned on a
 * Builder. initialize creates two kinds of provider: AppComponent-backed factories that query the
 * component on every get(), and DoubleCheck providers that build once per component. Each provider
 * is assigned before any factory receives it. The cached WatchlistItems and WatchlistHolder
 * providers are handed to the touch callback, adapter and view, so all of them share single
 * instances. inject passes the activity to a members injector holding the refresher and navigator
 * providers, which are assigned at the end of the chain.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.WatchlistActivity;
import com.yahoo.mobile.client.android.guide.WatchlistActivityMembersInjector;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallback;
import com.yahoo.mobile.client.android.guide.watchlist.ItemTouchCallbackFactory;
import com.yahoo.mobile.client.android.guide.watchlist.SpacingItemDecoration;
import com.yahoo.mobile.client.android.guide.watchlist.SpacingItemDecorationFactory;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistAdapter;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistAdapterFactory;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistHolder;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistHolderFactory;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistHolderMembersInjector;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistItems;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistItemsFactory;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistManager;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistManagerFactory;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistRefresher;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistRefresherFactory;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistView;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistViewFactory;
import com.yahoo.mobile.client.android.guide_core.GsonImage;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one provider or injector per dependency. All of them are assigned only in initialize,
 * which the constructor runs.
 */
public final class DaggerWatchlistActivityComponent implements WatchlistActivityInjector {
  private Provider<BaseGuideActivity> baseActivityProvider;

  private Provider<WatchlistManager> watchlistStoreProvider;

  private Provider<WatchlistRefresher> watchlistFactoryProvider;

  private Provider<ItemTouchCallback> watchlistItemProvider;

  private Provider<WatchlistView> watchlistViewProvider;

  private Provider<WatchlistHolder> watchlistControllerProvider;

  private Provider<WatchlistItems> watchlistCacheProvider;

  private MembersInjector<WatchlistActivity> injector;

  private Provider<Navigator2> navigatorProvider;

  /**
   * The byte argument is ignored. It only separates this public signature from the private
   * constructor it forwards to.
   */
  public DaggerWatchlistActivityComponent(Builder builder, byte unused) {
    this(builder);
  }

  /**
   * The assert runs only with assertions enabled. A null builder otherwise fails in initialize
   * when the first factory reads builder.appComponent.
   */
  private DaggerWatchlistActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty Builder whose watchlistModule and appComponent fields callers set directly.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Delegates to the injector assigned at the end of initialize, which holds the refresher and
   * navigator providers.
   */
  @Override
  public void inject(WatchlistActivity activity) {
    injector.injectMembers(activity);
  }

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<ImageSelector<GsonImage>> imageRequestProvider;

  private Provider<WatchlistAdapter> watchlistPresenterProvider;

  private Provider<ItemTouchHelper> adapterProvider;

  /**
   * A members injector, not a provider: it fills a WatchlistHolder's fields from the store,
   * activity, tracker and items providers.
   */
  private MembersInjector<WatchlistHolder> watchlistModelProvider;

  private Provider<Tracker> analyticsProvider;

  /**
   * Comes from WatchlistModule rather than AppComponent, and is cached after first use.
   */
  private Provider<WatchlistActivity> watchlistActivityProvider;

  private Provider<GuideCore> guideCoreProvider;

  private Provider<SystemBarOffsets> dataProvider;

  private Provider<Toolbar> toolbarProvider;

  /**
   * Raw Provider type. It carries the SpacingItemDecoration created in initialize.
   */
  private Provider menuProvider;

  private Provider<BcookieManager> dataSourceProvider;

  private Provider<Drawable> drawableProvider;

  /**
   * Each provider is assigned before it is passed to a factory. Factories keep the provider
   * object, so using one too early would hand them null.
   */
  private void initialize(final Builder builder) {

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

    this.dataSourceProvider =
        new Factory<BcookieManager>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public BcookieManager get() {
            return Preconditions.checkNotNull(
                component.getBcookieManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Depends on the GuideCore and BcookieManager factories, both assigned just above.
    this.watchlistStoreProvider =
        DoubleCheck.provider(
            WatchlistManagerFactory.create(guideCoreProvider, dataSourceProvider));

    this.imageLoaderProvider =
        new Factory<ImageLoader>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public ImageLoader get() {
            return Preconditions.checkNotNull(
                component.getImageLoader(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The ImageSelector for GsonImage comes from the module and is built once.
    this.imageRequestProvider = DoubleCheck.provider(ImageListFactory.create(builder.watchlistModule));

    // Takes no module input. Being cached, one WatchlistItems instance is shared by the holder
    // injector, touch callback, adapter and view.
    this.watchlistCacheProvider = DoubleCheck.provider(WatchlistItemsFactory.create());

    this.watchlistActivityProvider =
        DoubleCheck.provider(WatchlistActivityFactory.create(builder.watchlistModule));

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

    // Must exist before watchlistControllerProvider, which receives this injector as its only
    // argument.
    this.watchlistModelProvider =
        WatchlistHolderMembersInjector.create(
            watchlistStoreProvider,
            watchlistActivityProvider,
            analyticsProvider,
            watchlistCacheProvider);

    // Cached, so the touch callback and adapter receive the same WatchlistHolder.
    this.watchlistControllerProvider = DoubleCheck.provider(WatchlistHolderFactory.create(watchlistModelProvider));

    // MembersInjectors.noOp() means all of the callback's inputs come through these arguments. The
    // activity, items and holder providers must already be assigned.
    this.watchlistItemProvider =
        DoubleCheck.provider(
            ItemTouchCallbackFactory.create(
                MembersInjectors.<ItemTouchCallback>noOp(),
                watchlistActivityProvider,
                watchlistCacheProvider,
                watchlistControllerProvider));

    // The adapter and view both receive this provider, so they share one ItemTouchHelper, built
    // from the module and the cached touch callback.
    this.adapterProvider = DoubleCheck.provider(ItemTouchHelperFactory.create(builder.watchlistModule, watchlistItemProvider));

    // Gathers eight inputs, including the shared items, holder, callback and touch helper. It
    // therefore follows all of them.
    this.watchlistPresenterProvider =
        DoubleCheck.provider(
            WatchlistAdapterFactory.create(
                MembersInjectors.<WatchlistAdapter>noOp(),
                baseActivityProvider,
                imageLoaderProvider,
                imageRequestProvider,
                watchlistCacheProvider,
                watchlistControllerProvider,
                watchlistItemProvider,
                adapterProvider));

    // Like the other AppComponent-backed factories, this calls the component on every get() and
    // rejects null.
    this.dataProvider =
        new Factory<SystemBarOffsets>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public SystemBarOffsets get() {
            return Preconditions.checkNotNull(
                component.getSystemBarOffsets(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.toolbarProvider =
        new Factory<Toolbar>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public Toolbar get() {
            return Preconditions.checkNotNull(
                component.getToolbar(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The decoration needs the activity, toolbar and system bar offsets. It is cached and stored
    // in the raw menuProvider field.
    this.menuProvider =
        DoubleCheck.provider(
            SpacingItemDecorationFactory.create(
            MembersInjectors.<SpacingItemDecoration>noOp(),
                baseActivityProvider,
                toolbarProvider,
                dataProvider));

    this.drawableProvider =
        DoubleCheck.provider(DrawableFactory.create(builder.watchlistModule, baseActivityProvider));

    // The view collects the adapter, offsets, decoration, drawable, touch helper and items, so it
    // comes after all of them.
    this.watchlistViewProvider =
        DoubleCheck.provider(
            WatchlistViewFactory.create(
                baseActivityProvider,
                watchlistPresenterProvider,
                dataProvider,
                menuProvider,
                drawableProvider,
                adapterProvider,
                watchlistCacheProvider));

    // Depends on the view, so it is created only after watchlistViewProvider has been assigned.
    this.watchlistFactoryProvider =
        DoubleCheck.provider(
            WatchlistRefresherFactory.create(
                baseActivityProvider,
                watchlistStoreProvider,
                watchlistViewProvider,
                analyticsProvider));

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

    // Assigned last because it captures watchlistFactoryProvider, the end of the dependency chain.
    this.injector =
        WatchlistActivityMembersInjector.create(watchlistFactoryProvider, navigatorProvider);
  }

  /**
   * A plain holder with public fields. The Builder itself performs no validation of either one.
   */
  public static final class Builder {
    public WatchlistModule watchlistModule;

    public AppComponent appComponent;

    private Builder() {}
  }
}
