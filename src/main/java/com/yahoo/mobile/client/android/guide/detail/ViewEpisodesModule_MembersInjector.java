/*
 * Assigns ViewEpisodesModule's two injected fields from their providers. The constructor stores
 * the providers. Each injectMembers call asks each provider once, so whether instances are shared
 * depends on what the providers return.
 */
package com.yahoo.mobile.client.android.guide.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;

public final class ViewEpisodesModule_MembersInjector implements MembersInjector<ViewEpisodesModule> {
  private final Provider<Analytics> analyticsProvider;
  private final Provider<NavigationFacade> navigationFacadeProvider;

  public ViewEpisodesModule_MembersInjector(
      Provider<Analytics> analyticsProvider,
      Provider<NavigationFacade> navigationFacadeProvider) {  
    // These asserts only run when the JVM has assertions enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;  
    assert navigationFacadeProvider != null;
    this.navigationFacadeProvider = navigationFacadeProvider;
  }

  @Override
  public void injectMembers(ViewEpisodesModule instance) {  
    // A null target fails at once with an explicit message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();  
    instance.navigationFacade = navigationFacadeProvider.get();
  }

  /**
   * Static wrapper over the constructor with the same arguments.
   */
  public static MembersInjector<ViewEpisodesModule> create(
      Provider<Analytics> analyticsProvider,
      Provider<NavigationFacade> navigationFacadeProvider) {  
    return new ViewEpisodesModule_MembersInjector(analyticsProvider, navigationFacadeProvider);
  }
}
