/*
 * Connects the season pager adapter, taken from its provider, to the app module's page-change
 * listener builder.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v4.view.ViewPager;

import com.yahoo.mobile.client.android.guide.season.SeasonPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Every get() fetches the adapter and builds a new OnPageChangeListener tied to it.
 */
public final class PageListenerFactory implements Factory<ViewPager.OnPageChangeListener> {
  private final AppModule module;
  private final Provider<SeasonPagerAdapter> pageRegistryProvider;
  private PageListenerFactory(AppModule module,
      Provider<SeasonPagerAdapter> pageRegistryProvider) {
    assert module != null;
    this.module = module;
    assert pageRegistryProvider != null;
    this.pageRegistryProvider = pageRegistryProvider;
  }
  
  @Override
  public ViewPager.OnPageChangeListener get() {  
    // The adapter is fetched per call and bound into the listener, so a listener keeps the adapter
    // it was built with. Unlike most factories here, this calls an instance method on the module.
    return Preconditions.checkNotNull(
          module.providePageChangeListener(pageRegistryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ViewPager.OnPageChangeListener> create(
      AppModule module, Provider<SeasonPagerAdapter> pageRegistryProvider) {  
    return new PageListenerFactory(module, pageRegistryProvider);
  }
}
