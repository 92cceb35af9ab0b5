/*
 * Fills the queryListener field of a SearchActivity with the SearchQueryListener from the provider
 * held in searchManagerProvider. Instances come only from create, and each injectMembers call asks
 * the provider again.
 */
package com.yahoo.mobile.client.android.guide;

import com.yahoo.mobile.client.android.guide.search.SearchQueryListener;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchActivityMembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchQueryListener> searchManagerProvider;

  private SearchActivityMembersInjector(Provider<SearchQueryListener> searchManagerProvider) {  
    assert searchManagerProvider != null;
    this.searchManagerProvider = searchManagerProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {  
    // A null activity throws here, before get() runs, so the provider is not touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.queryListener = searchManagerProvider.get();
  }

  public static MembersInjector<SearchActivity> create(Provider<SearchQueryListener> searchManagerProvider) {  
    return new SearchActivityMembersInjector(searchManagerProvider);
  }
}
