/*
 * Dependency-injection factory that builds a new SearchController on each get(), from the activity
 * and adapter its two providers return at that moment.
 */
package com.yahoo.mobile.client.android.guide.search;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchControllerFactory implements Factory<SearchController> {
  private final Provider<BaseGuideActivity> activityProvider;
  private final Provider<SearchResultsAdapter> adapterProvider;

  @Override
  public SearchController get() {
    return new SearchController(activityProvider.get(), adapterProvider.get());
  }

  private SearchControllerFactory(Provider<BaseGuideActivity> activityProvider,
      Provider<SearchResultsAdapter> adapterProvider) {
    // Java assert statements run only when assertions are enabled, so otherwise a null provider
    // passes here and fails later at get().
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static Factory<SearchController> create(Provider<BaseGuideActivity> activityProvider,
      Provider<SearchResultsAdapter> adapterProvider) {
    return new SearchControllerFactory(activityProvider, adapterProvider);
  }
}
