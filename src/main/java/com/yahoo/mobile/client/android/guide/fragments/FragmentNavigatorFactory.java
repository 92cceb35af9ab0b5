/*
 * Dagger factory that builds a new FragmentNavigator on each get, passing it the Navigator2 its
 * provider returns at that moment.
 */
package com.yahoo.mobile.client.android.guide.fragments;

import com.yahoo.mobile.client.android.guide.Navigator2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FragmentNavigatorFactory implements Factory<FragmentNavigator> {
  private final Provider<Navigator2> providageAndNavigatorProvider;

  @Override public FragmentNavigator get() {
    return new FragmentNavigator(providageAndNavigatorProvider.get());
  }

  private FragmentNavigatorFactory(Provider<Navigator2> providageAndNavigatorProvider) {
    // The assert catches a null provider only when assertions are on. Otherwise, the failure comes
    // in get.
    assert providageAndNavigatorProvider != null;
    this.providageAndNavigatorProvider = providageAndNavigatorProvider;
  }

  public static Factory<FragmentNavigator> create(Provider<Navigator2> providageAndNavigatorProvider) {
    return new FragmentNavigatorFactory(providageAndNavigatorProvider);
  }
}
