/*
 * Dagger factory for FeedTabController. It holds one provider per constructor argument. On each
 * get, it asks every provider in turn and passes the results in the constructor's order, so each
 * call builds a new controller around whatever the providers return. Instances come only from
 * create, and the private constructor checks each provider with an assert.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import dagger.internal.Factory;
import javax.inject.Provider;
import rx.subscriptions.CompositeSubscription;

public final class FeedTabControllerFactory implements Factory<FeedTabController> {
  private final Provider<FeedLoader> feedLoaderProvider;
  private final Provider<FeedTabsView> tabsProvider;
  private final Provider<FeedPagerAdapter> adapterProvider;
  private final Provider<CompositeSubscription> subscriptionsProvider;
  private final Provider<BaseGuideActivity> activityProvider;
  /**
   * Supplies the StartupTimer that the controller stores as feedCache.
   */
  private final Provider<StartupTimer> tabStateProvider;
  private final Provider<Navigator2> navigatorProvider;
  private final Provider<Tracker> analyticsProvider;
  private final Provider<FeedEventParams> paramsProvider;

  /**
   * The providers are read here, at each call, not when the factory is built. The argument order
   * follows the FeedTabController constructor, and since all nine types differ, a swapped pair
   * would fail to compile.
   */
  @Override public FeedTabController get() {
    return new FeedTabController(feedLoaderProvider.get(),
        tabsProvider.get(),
        adapterProvider.get(),
        subscriptionsProvider.get(),
        activityProvider.get(),
        tabStateProvider.get(),
        navigatorProvider.get(),
        analyticsProvider.get(),
        paramsProvider.get());
  }

  private FeedTabControllerFactory(
      Provider<FeedLoader> feedLoaderProvider,
      Provider<FeedTabsView> tabsProvider,
      Provider<FeedPagerAdapter> adapterProvider,
      Provider<CompositeSubscription> subscriptionsProvider,
      Provider<BaseGuideActivity> activityProvider,
      Provider<StartupTimer> tabStateProvider,
      Provider<Navigator2> navigatorProvider,
      Provider<Tracker> analyticsProvider,
      Provider<FeedEventParams> paramsProvider) {
    // These asserts run only when assertions are enabled. Otherwise, a null provider surfaces as a
    // NullPointerException on the first get.
    assert feedLoaderProvider != null;
    this.feedLoaderProvider = feedLoaderProvider;
    assert tabsProvider != null;
    this.tabsProvider = tabsProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert tabStateProvider != null;
    this.tabStateProvider = tabStateProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert paramsProvider != null;
    this.paramsProvider = paramsProvider;
  }

  /**
   * Returns a new factory on each call, passing the providers to the private constructor in the
   * same order.
   */
  public static Factory<FeedTabController> create(
      Provider<FeedLoader> feedLoaderProvider,
      Provider<FeedTabsView> tabsProvider,
      Provider<FeedPagerAdapter> adapterProvider,
      Provider<CompositeSubscription> subscriptionsProvider,
      Provider<BaseGuideActivity> activityProvider,
      Provider<StartupTimer> tabStateProvider,
      Provider<Navigator2> navigatorProvider,
      Provider<Tracker> analyticsProvider,
      Provider<FeedEventParams> paramsProvider) {
    return new FeedTabControllerFactory(feedLoaderProvider, tabsProvider, adapterProvider,
        subscriptionsProvider, activityProvider, tabStateProvider, navigatorProvider, analyticsProvider,
        paramsProvider);
  }
}
