/*
 * Dependency-injection factory for SearchResultsAdapter. Each get() first builds a new adapter
 * through its constructor, asking each of five providers once. It then runs the members injector
 * on that instance and returns it, so any field or method injection happens after construction.
 * The providers decide whether the activity, GuideCore, subscriptions, navigator and tracker are
 * shared between adapters.
 */
package com.yahoo.mobile.client.android.guide.search;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import rx.subscriptions.CompositeSubscription;

public final class SearchResultsAdapterFactory implements Factory<SearchResultsAdapter> {
  /**
   * A MembersInjector, not a Provider: it completes an adapter after construction instead of
   * creating one.
   */
  private final MembersInjector<SearchResultsAdapter> adapterProvider;
  private final Provider<BaseGuideActivity> activityProvider;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<CompositeSubscription> subscriptionsProvider;
  private final Provider<Navigator2> navigatorProvider;
  private final Provider<Tracker> trackerProvider;

  @Override
  public SearchResultsAdapter get() {
    // Constructor arguments are evaluated left to right, so the providers are called in the order
    // activity, GuideCore, subscriptions, navigator, tracker.
    return MembersInjectors.injectMembers(adapterProvider, new SearchResultsAdapter(
        activityProvider.get(), guideCoreProvider.get(),
        subscriptionsProvider.get(), navigatorProvider.get(), trackerProvider.get()));
  }

  private SearchResultsAdapterFactory(
      MembersInjector<SearchResultsAdapter> adapterProvider,
      Provider<BaseGuideActivity> activityProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<CompositeSubscription> subscriptionsProvider,
      Provider<Navigator2> navigatorProvider,
      Provider<Tracker> trackerProvider) {
    // Each assert runs only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException at get().
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static Factory<SearchResultsAdapter> create(
      MembersInjector<SearchResultsAdapter> adapterProvider,
      Provider<BaseGuideActivity> activityProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<CompositeSubscription> subscriptionsProvider,
      Provider<Navigator2> navigatorProvider,
      Provider<Tracker> trackerProvider) {
    return new SearchResultsAdapterFactory(
        adapterProvider, activityProvider, guideCoreProvider, subscriptionsProvider, navigatorProvider, trackerProvider);
  }
}
