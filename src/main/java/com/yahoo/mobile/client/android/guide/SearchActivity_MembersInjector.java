/*
 * Fills the injectable fields of a SearchActivity. injectMembers first passes the instance to the
 * BaseActivity injector for the inherited members, then sets presenter from its provider. create
 * is a static shortcut to the constructor.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.search.SearchPresenter;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final MembersInjector<BaseActivity> baseActivityInjector;
  private final Provider<SearchPresenter> presenterProvider;

  public SearchActivity_MembersInjector(MembersInjector<BaseActivity> baseActivityInjector, Provider<SearchPresenter> presenterProvider) {  
    // These asserts run only when the JVM has assertions enabled. Without them, a null provider is
    // stored here and throws on the first injectMembers call.
    assert baseActivityInjector != null;
    this.baseActivityInjector = baseActivityInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null target is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivityInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SearchActivity> create(MembersInjector<BaseActivity> baseActivityInjector, Provider<SearchPresenter> presenterProvider) {  
    return new SearchActivity_MembersInjector(baseActivityInjector, presenterProvider);
  }
}
