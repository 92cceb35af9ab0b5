/*
 * Creates NavigationFacade instances. b() delegates to get(), which builds a new NavigationFacade
 * on each call from the value returned by b() on the stored analytics object. create wraps the
 * constructor.
 */
package com.yahoo.mobile.client.android.guide;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;

public final class NavigationFacade_Factory implements a_2<NavigationFacade> {
  private final b.a.a_2<Analytics> analyticsProvider;

  public NavigationFacade_Factory(b.a.a_2<Analytics> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NavigationFacade b() {
    return get();
  }

  public NavigationFacade get() {
    return new NavigationFacade(analyticsProvider.b());
  }

  public static a_2<NavigationFacade> create(b.a.a_2<Analytics> analyticsProvider) {
    return new NavigationFacade_Factory(analyticsProvider);
  }
}
