/*
 * Builds a SpacingItemDecoration for Dagger: get reads the activity and SystemBarOffsets
 * providers, constructs the decoration from them, and returns it after
 * MembersInjectors.injectMembers has applied the members injector.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.support.v7.widget.Toolbar;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

public final class SpacingItemDecorationFactory implements dagger.internal.Factory<com.yahoo.mobile.client.android.guide.watchlist.SpacingItemDecoration> {
  private final MembersInjector<com.yahoo.mobile.client.android.guide.watchlist.SpacingItemDecoration> spacingDecorationProvider;
  private final javax.inject.Provider<BaseGuideActivity> contextProvider;
  private final javax.inject.Provider<Toolbar> toolbarProvider;
  private final javax.inject.Provider<SystemBarOffsets> spacingProvider;

  @Override
  public com.yahoo.mobile.client.android.guide.watchlist.SpacingItemDecoration get() {  
    // Providers are called in a fixed order, activity, toolbar, then spacing, on every get, so any
    // work a provider does to produce its value runs each time.
    final MembersInjector<com.yahoo.mobile.client.android.guide.watchlist.SpacingItemDecoration> injector = spacingDecorationProvider;
    final BaseGuideActivity context = contextProvider.get();
    // The toolbar is requested but the decoration does not use it
    toolbarProvider.get();
    // This value supplies the action bar height that the decoration uses as the top gap of the
    // first row.
    final SystemBarOffsets spacing = spacingProvider.get();
    return MembersInjectors.injectMembers(
        injector, new SpacingItemDecoration(context, spacing));
  }

  /**
   * Private, reached only through create; each assert rejects a null argument only when assertions
   * are enabled.
   */
  private SpacingItemDecorationFactory(
      MembersInjector<com.yahoo.mobile.client.android.guide.watchlist.SpacingItemDecoration> spacingDecorationProvider, 
      javax.inject.Provider<BaseGuideActivity> contextProvider, 
      javax.inject.Provider<Toolbar> toolbarProvider, 
      javax.inject.Provider<SystemBarOffsets> spacingProvider) {  
    assert spacingDecorationProvider != null;
    this.spacingDecorationProvider = spacingDecorationProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert toolbarProvider != null;
    this.toolbarProvider = toolbarProvider;
    assert spacingProvider != null;
    this.spacingProvider = spacingProvider;
  }

  /**
   * Returns a new factory on each call, wrapping the given injector and providers unchanged.
   */
  public static dagger.internal.Factory<com.yahoo.mobile.client.android.guide.watchlist.SpacingItemDecoration> create(
      MembersInjector<com.yahoo.mobile.client.android.guide.watchlist.SpacingItemDecoration> spacingDecorationProvider, 
      javax.inject.Provider<BaseGuideActivity> contextProvider, 
      javax.inject.Provider<Toolbar> toolbarProvider, 
      javax.inject.Provider<SystemBarOffsets> spacingProvider) {  
    return new SpacingItemDecorationFactory(spacingDecorationProvider, contextProvider, toolbarProvider, spacingProvider);
  }
}
