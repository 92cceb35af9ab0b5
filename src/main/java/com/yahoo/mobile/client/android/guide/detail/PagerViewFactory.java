/*
 * Dagger factory for PagerView. create wraps four providers, and each get call reads all four in
 * argument order and builds a new PagerView, which inflates views into the activity while it is
 * constructed.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.support.v4.app.FragmentManager;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;

import rx.subscriptions.CompositeSubscription;

public final class PagerViewFactory implements Factory {
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<BaseGuideActivity> activityProvider;
  private final Provider<VideoPresenterCache> moduleFactoryProvider;
  private final Provider<CompositeSubscription> subscriptionsProvider;

  @Override public final Object get() {
    // Each call builds a fresh PagerView and so inflates the pager layout into the activity again;
    // calling get twice adds the layout twice.
    return new PagerView(fragmentManagerProvider.get(), activityProvider.get(), moduleFactoryProvider.get(), subscriptionsProvider.get());
  }

  /**
   * The asserts guard against null providers only when assertions are enabled.
   */
  private PagerViewFactory(Provider<FragmentManager> fragmentManagerProvider, Provider<BaseGuideActivity> activityProvider, Provider<VideoPresenterCache> moduleFactoryProvider, Provider<CompositeSubscription> subscriptionsProvider) {  
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert moduleFactoryProvider != null;
    this.moduleFactoryProvider = moduleFactoryProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
  }

  /**
   * This is the only entry point, since the constructor is private.
   */
  public static Factory<PagerView> create(Provider<FragmentManager> fragmentManagerProvider, Provider<BaseGuideActivity> activityProvider, Provider<VideoPresenterCache> moduleFactoryProvider, Provider<CompositeSubscription> subscriptionsProvider) {
    return new PagerViewFactory(fragmentManagerProvider, activityProvider, moduleFactoryProvider, subscriptionsProvider);
  }
}
