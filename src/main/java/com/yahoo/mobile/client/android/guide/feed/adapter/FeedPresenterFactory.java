/*
 * Supplies FeedPresenter instances to Dagger. Each get() pulls one value from each of the eight
 * providers and builds a new presenter from them. Nothing is cached here, so repeated get() calls
 * build separate presenters. Whether they share a FeedContext, CompositeSubscription or controller
 * depends on what those providers return.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.net.ConnectivityManager;

import com.yahoo.mobile.client.android.guide.tracking.RefreshTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

public final class FeedPresenterFactory implements Factory {
  private final Provider<FeedContext> feedContextProvider;
  private final Provider<FeedController> feedViewsProvider;
  private final Provider<ConnectivityManager> connectivityProvider;
  private final Provider<CompositeSubscription> subscriptionsProvider;
  private final Provider<FeedFragment> fragmentProvider;
  private final Provider<RefreshTimer> loadStateProvider;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<Tracker> trackerProvider;
  
  @Override
  public final Object get()
  {
    // The providers are queried one by one in constructor order; if one throws, no presenter is
    // built.
    FeedContext feedContext = feedContextProvider.get();
    FeedController feedController = feedViewsProvider.get();
    ConnectivityManager connectivityManager = connectivityProvider.get();
    CompositeSubscription compositeSubscription = subscriptionsProvider.get();
    FeedFragment feedFragment = fragmentProvider.get();
    RefreshTimer refreshTimer = loadStateProvider.get();
    GuideCore guideCore = guideCoreProvider.get();
    Tracker tracker = trackerProvider.get();
    // The new presenter has no feed load and no pending scroll state; nothing is fetched until
    // loadFeed is called.
    return new FeedPresenter(feedContext, feedController, connectivityManager, compositeSubscription, feedFragment, refreshTimer, guideCore, tracker);
  }
  
  private FeedPresenterFactory(Provider<FeedContext> feedContextProvider, Provider<FeedController> feedViewsProvider, Provider<ConnectivityManager> connectivityProvider, Provider<CompositeSubscription> subscriptionsProvider, Provider<FeedFragment> fragmentProvider, Provider<RefreshTimer> loadStateProvider, Provider<GuideCore> guideCoreProvider, Provider<Tracker> trackerProvider)
  {
    // These asserts check only when assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException on the first get().
    assert (feedContextProvider != null);
    this.feedContextProvider = feedContextProvider;
    assert (feedViewsProvider != null);
    this.feedViewsProvider = feedViewsProvider;
    assert (connectivityProvider != null);
    this.connectivityProvider = connectivityProvider;
    assert (subscriptionsProvider != null);
    this.subscriptionsProvider = subscriptionsProvider;
    assert (fragmentProvider != null);
    this.fragmentProvider = fragmentProvider;
    assert (loadStateProvider != null);
    this.loadStateProvider = loadStateProvider;
    assert (guideCoreProvider != null);
    this.guideCoreProvider = guideCoreProvider;
    assert (trackerProvider != null);
    this.trackerProvider = trackerProvider;
  }
  
  /**
   * The constructor is private, so this static method is the only way to obtain the factory, typed
   * as Factory<FeedPresenter>.
   */
  public static Factory<FeedPresenter> create(Provider<FeedContext> feedContextProvider, Provider<FeedController> feedViewsProvider, Provider<ConnectivityManager> connectivityProvider, Provider<CompositeSubscription> subscriptionsProvider, Provider<FeedFragment> fragmentProvider, Provider<RefreshTimer> loadStateProvider, Provider<GuideCore> guideCoreProvider, Provider<Tracker> trackerProvider)
  {
    return new FeedPresenterFactory(feedContextProvider, feedViewsProvider, connectivityProvider, subscriptionsProvider, fragmentProvider, loadStateProvider, guideCoreProvider, trackerProvider);
  }
}
