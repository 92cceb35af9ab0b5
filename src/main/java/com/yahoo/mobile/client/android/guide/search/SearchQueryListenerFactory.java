/*
 * Dependency-injection factory that creates a new SearchQueryListener on each get(), from the
 * activity and controller its providers return. Each call therefore also inflates a new
 * SearchLayout into the activity's content view.
 */
package com.yahoo.mobile.client.android.guide.search;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchQueryListenerFactory implements Factory<SearchQueryListener> {
  private final Provider<BaseGuideActivity> activityProvider;
  private final Provider<SearchController> controllerProvider;

  @Override
  public SearchQueryListener get() {
    return new SearchQueryListener(activityProvider.get(), controllerProvider.get());
  }

  private SearchQueryListenerFactory(Provider<BaseGuideActivity> activityProvider,
      Provider<SearchController> controllerProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  /**
   * The only way to obtain the factory, since the constructor is private. The asserts in the
   * constructor check the providers only when assertions are enabled.
   */
  public static Factory<SearchQueryListener> create(
      Provider<BaseGuideActivity> activityProvider,
      Provider<SearchController> controllerProvider) {
    return new SearchQueryListenerFactory(activityProvider, controllerProvider);
  }
}
