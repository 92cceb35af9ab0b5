/*
 * Builds a SeasonsPresenter from a SeasonsView, Analytics and the analytics map, each pulled from
 * its provider on every get(). This factory takes no members injector, so the presenter receives
 * its dependencies only through its constructor.
 */
package com.yahoo.mobile.client.android.guide.season;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;

import java.util.Map;

public final class SeasonsPresenter_Factory implements Factory<SeasonsPresenter> {
  private final Provider<SeasonsView> seasonsViewProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<Map<String, Object>> analyticsMapProvider;

  public SeasonsPresenter_Factory(
      Provider<SeasonsView> seasonsViewProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Map<String, Object>> analyticsMapProvider) {  
    assert seasonsViewProvider != null;
    this.seasonsViewProvider = seasonsViewProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert analyticsMapProvider != null;
    this.analyticsMapProvider = analyticsMapProvider;
  }

  @Override
  public SeasonsPresenter get() {    
    // Every call returns a new presenter, with arguments in constructor order.
    SeasonsPresenter instance = new SeasonsPresenter(seasonsViewProvider.get(), analyticsProvider.get(), analyticsMapProvider.get());
    return instance;
  }

  public static Factory<SeasonsPresenter> create(
      Provider<SeasonsView> seasonsViewProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Map<String, Object>> analyticsMapProvider) {  
    return new SeasonsPresenter_Factory(seasonsViewProvider, analyticsProvider, analyticsMapProvider);
  }
}
