/*
 * Supplies SearchModel instances for Dagger. On each get call it takes one activity and one
 * adapter from their providers and passes them to the package-private constructor.
 */
package com.yahoo.mobile.client.android.guide.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;

public final class SearchModel_Factory implements Factory<SearchModel> {
  private final Provider<BaseActivity> activityProvider;
  private final Provider<RecommendationsAdapter> adapterProvider;

  public SearchModel_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<RecommendationsAdapter> adapterProvider) {  
    // These null checks run only with Java assertions enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;  
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Nothing is cached; each call builds a new SearchModel.
   */
  @Override
  public SearchModel get() {    return new SearchModel(activityProvider.get(), adapterProvider.get());
  }

  public static Factory<SearchModel> newInstance(
      Provider<BaseActivity> activityProvider,
      Provider<RecommendationsAdapter> adapterProvider) {    
    return new SearchModel_Factory(activityProvider, adapterProvider);
  }
}
