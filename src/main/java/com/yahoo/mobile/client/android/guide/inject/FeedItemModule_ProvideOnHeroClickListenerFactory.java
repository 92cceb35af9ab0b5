/*
 * Supplies the hero card click listener for a feed item. get draws Analytics, NavigationFacade and
 * FeedModel from their providers and passes them to FeedItemModule.createOnHeroClickListener,
 * which wraps them in a new anonymous listener. The providers are read during get, so the listener
 * keeps the instances they return at that moment; later provider results never reach an existing
 * listener.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.feed.item.FeedModel;
import com.yahoo.mobile.client.android.guide.feed.item.OnHeroClickListener;

public final class FeedItemModule_ProvideOnHeroClickListenerFactory implements Factory<OnHeroClickListener> {
  private final FeedItemModule module;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<NavigationFacade> navigationFacadeProvider;
  private final Provider<FeedModel> feedModelProvider;

  public FeedItemModule_ProvideOnHeroClickListenerFactory(
      FeedItemModule module,
      Provider<Analytics> analyticsProvider,
      Provider<NavigationFacade> navigationFacadeProvider,
      Provider<FeedModel> feedModelProvider) {  
    // These asserts act only when assertions are enabled; otherwise a null provider is stored and
    // throws only when get calls it.
    assert module != null;
    this.module = module;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert navigationFacadeProvider != null;
    this.navigationFacadeProvider = navigationFacadeProvider;
    assert feedModelProvider != null;
    this.feedModelProvider = feedModelProvider;
  }

  @Override
  public OnHeroClickListener get() {  
    // Arguments follow the order of createOnHeroClickListener: analytics, navigation, then feed
    // model. Swapping them would not compile, because the three types differ.
    OnHeroClickListener provided = module.createOnHeroClickListener(analyticsProvider.get(), navigationFacadeProvider.get(), feedModelProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OnHeroClickListener> create(
      FeedItemModule module,
      Provider<Analytics> analyticsProvider,
      Provider<NavigationFacade> navigationFacadeProvider,
      Provider<FeedModel> feedModelProvider) {  
    return new FeedItemModule_ProvideOnHeroClickListenerFactory(module, analyticsProvider, navigationFacadeProvider, feedModelProvider);
  }
}
