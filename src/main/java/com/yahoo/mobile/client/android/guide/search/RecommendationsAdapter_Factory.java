/*
 * Builds RecommendationsAdapter instances for Dagger. get pulls one value from each of the four
 * providers, calls the constructor, then lets the members injector fill any injected fields.
 * newInstance is a static shortcut to the constructor and takes the same five arguments. Nothing
 * is cached here, so each get call constructs a new adapter.
 */
package com.yahoo.mobile.client.android.guide.search;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.subscriptions.CompositeSubscription;

public final class RecommendationsAdapter_Factory implements Factory<RecommendationsAdapter> {
  private final MembersInjector<RecommendationsAdapter> membersInjector;
  private final Provider<BaseActivity> activityProvider;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<CompositeSubscription> subscriptionsProvider;
  private final Provider<NavigationFacade> navigationFacadeProvider;

  public RecommendationsAdapter_Factory(
      MembersInjector<RecommendationsAdapter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<CompositeSubscription> subscriptionsProvider,
      Provider<NavigationFacade> navigationFacadeProvider) {  
    // These null checks rely on Java assertions, which are off unless enabled at run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert activityProvider != null;
    this.activityProvider = activityProvider;  
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;  
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;  
    assert navigationFacadeProvider != null;
    this.navigationFacadeProvider = navigationFacadeProvider;
  }

  @Override
  public RecommendationsAdapter get() {    
    // Argument order must match the adapter constructor: activity, guide core, subscriptions,
    // navigation facade.
    RecommendationsAdapter instance = new RecommendationsAdapter(activityProvider.get(), guideCoreProvider.get(), subscriptionsProvider.get(), navigationFacadeProvider.get());
    // Field injection runs after construction, so constructor code cannot see injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RecommendationsAdapter> newInstance(
      MembersInjector<RecommendationsAdapter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<CompositeSubscription> subscriptionsProvider,
      Provider<NavigationFacade> navigationFacadeProvider) {    
    return new RecommendationsAdapter_Factory(membersInjector, activityProvider, guideCoreProvider, subscriptionsProvider, navigationFacadeProvider);
  }
}
