/*
 * Fills the navigator and analytics fields of an EpisodesViewHolder from two providers. create
 * builds the injector, and injectMembers takes a fresh value from each provider on every call.
 */
package com.yahoo.mobile.client.android.guide.detail;

import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EpisodesViewHolderInjector implements MembersInjector<EpisodesViewHolder> {
  private final Provider<Tracker> analyticsProvider;
  private final Provider<Navigator2> navigatorProvider;

  @Override
  public void injectMembers(EpisodesViewHolder instance) {
    // A null target is rejected with NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.navigator = navigatorProvider.get();
  }

  private EpisodesViewHolderInjector(
      Provider<Tracker> analyticsProvider, Provider<Navigator2> navigatorProvider) {
    // These null checks only run when assertions are enabled at runtime.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<EpisodesViewHolder> create(
      Provider<Tracker> analyticsProvider, Provider<Navigator2> navigatorProvider) {
    return new EpisodesViewHolderInjector(analyticsProvider, navigatorProvider);
  }
}
