/*
 * Dagger factory that builds a new WatchlistView on each get(). It takes one value from each of
 * seven providers and passes them to the constructor in order. Some provider names differ from the
 * constructor's parameters: presenter is the adapter, viewHelper is the inset helper, and attacher
 * is the touch helper. The constructor is private, so instances come from create().
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WatchlistViewFactory implements Factory<WatchlistView> {
  private final Provider<BaseGuideActivity> contextProvider;

  private final Provider<WatchlistAdapter> presenterProvider;

  private final Provider<SystemBarOffsets> viewHelperProvider;

  private final Provider<SpacingItemDecoration> decoratorProvider;

  /**
   * A null from this provider is handled, because WatchlistView then uses a black background.
   */
  private final Provider<Drawable> backgroundProvider;

  private final Provider<ItemTouchHelper> attacherProvider;

  private final Provider<WatchlistItems> stateProvider;

  @Override
  public WatchlistView get() {
    // Each call runs the WatchlistView constructor, which inflates the layout into the activity
    // again. Calling get() twice therefore adds the watchlist layout twice.
    return new WatchlistView(contextProvider.get(), presenterProvider.get(), viewHelperProvider.get(), decoratorProvider.get(), backgroundProvider.get(), attacherProvider.get(), stateProvider.get());
  }

  /**
   * The asserts check only the providers and only when JVM assertions are on. Values returned by
   * get() are not checked here.
   */
  private WatchlistViewFactory(Provider<BaseGuideActivity> contextProvider, Provider<WatchlistAdapter> presenterProvider, Provider<SystemBarOffsets> viewHelperProvider, Provider<SpacingItemDecoration> decoratorProvider, Provider<Drawable> backgroundProvider, Provider<ItemTouchHelper> attacherProvider, Provider<WatchlistItems> stateProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert viewHelperProvider != null;
    this.viewHelperProvider = viewHelperProvider;
    assert decoratorProvider != null;
    this.decoratorProvider = decoratorProvider;
    assert backgroundProvider != null;
    this.backgroundProvider = backgroundProvider;
    assert attacherProvider != null;
    this.attacherProvider = attacherProvider;
    assert stateProvider != null;
    this.stateProvider = stateProvider;
  }

  public static Factory<WatchlistView> create(Provider<BaseGuideActivity> contextProvider, Provider<WatchlistAdapter> presenterProvider, Provider<SystemBarOffsets> viewHelperProvider, Provider<SpacingItemDecoration> decoratorProvider, Provider<Drawable> backgroundProvider, Provider<ItemTouchHelper> attacherProvider, Provider<WatchlistItems> stateProvider) {
    return new WatchlistViewFactory(contextProvider, presenterProvider, viewHelperProvider, decoratorProvider, backgroundProvider, attacherProvider, stateProvider);
  }
}
