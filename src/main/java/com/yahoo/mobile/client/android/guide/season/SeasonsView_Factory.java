/*
 * Builds a SeasonsView on each get() call by pulling one value from each of four providers and
 * passing them to its constructor in a fixed order: view group, cover art adapter, seasons pager
 * adapter, then the ViewPager.f listener. The constructor only stores the providers, so nothing is
 * resolved until get() runs, and create() is a static shortcut to the same constructor.
 */
package com.yahoo.mobile.client.android.guide.season;

import dagger.internal.Factory;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import javax.inject.Provider;

public final class SeasonsView_Factory implements Factory<SeasonsView> {
  private final Provider<ViewGroup> viewGroupProvider;

  private final Provider<CoverArtAdapter> coverArtAdapterProvider;

  private final Provider<SeasonsPagerAdapter> seasonsPagerAdapterProvider;

  private final Provider<ViewPager.f> pageChangeListenerProvider;

  public SeasonsView_Factory(Provider<ViewGroup> viewGroupProvider,
      Provider<CoverArtAdapter> coverArtAdapterProvider,
      Provider<SeasonsPagerAdapter> seasonsPagerAdapterProvider,
      Provider<ViewPager.f> pageChangeListenerProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider is stored and fails with a NullPointerException on the first
    // get().
    assert viewGroupProvider != null;
    this.viewGroupProvider = viewGroupProvider;
    assert coverArtAdapterProvider != null;
    this.coverArtAdapterProvider = coverArtAdapterProvider;
    assert seasonsPagerAdapterProvider != null;
    this.seasonsPagerAdapterProvider = seasonsPagerAdapterProvider;
    assert pageChangeListenerProvider != null;
    this.pageChangeListenerProvider = pageChangeListenerProvider;
  }

  @Override
  public SeasonsView get() {
    // Each call asks every provider again, so whether views share adapters depends on the
    // providers' own scoping, not on this factory.
    return new SeasonsView(
        viewGroupProvider.get(),
        coverArtAdapterProvider.get(),
        seasonsPagerAdapterProvider.get(),
        pageChangeListenerProvider.get());
  }

  public static Factory<SeasonsView> create(
      Provider<ViewGroup> viewGroupProvider,
      Provider<CoverArtAdapter> coverArtAdapterProvider,
      Provider<SeasonsPagerAdapter> seasonsPagerAdapterProvider,
      Provider<ViewPager.f> pageChangeListenerProvider) {
    return new SeasonsView_Factory(
        viewGroupProvider, coverArtAdapterProvider, seasonsPagerAdapterProvider, pageChangeListenerProvider);
  }
}
