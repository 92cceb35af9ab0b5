/*
 * Supplies SearchPresenter instances for Dagger, pulling an activity and a SearchModel from their
 * providers on each get call. Building a presenter inflates the search layout into the activity.
 */
package com.yahoo.mobile.client.android.guide.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<BaseActivity> activityProvider;
  private final Provider<SearchModel> modelProvider;

  public SearchPresenter_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<SearchModel> modelProvider) {  
    // These null checks take effect only when assertions are enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;  
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  /**
   * Each call builds a new presenter and, with it, a new SearchView.
   */
  @Override
  public SearchPresenter get() {    return new SearchPresenter(activityProvider.get(), modelProvider.get());
  }

  public static Factory<SearchPresenter> newInstance(
      Provider<BaseActivity> activityProvider,
      Provider<SearchModel> modelProvider) {    
    return new SearchPresenter_Factory(activityProvider, modelProvider);
  }
}
