/*
 * Dagger factory that builds a FeedPagerAdapter from the FragmentManager its provider returns,
 * then runs a members injector on that adapter before handing it out.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import android.support.v4.app.FragmentManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ScopedFeedPagerAdapterFactory implements Factory<FeedPagerAdapter> {
  private final MembersInjector<FeedPagerAdapter> lazyAdapterMembersInjector;
  private final Provider<FragmentManager> fragmentManagerProvider;

  @Override public FeedPagerAdapter get() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance. Injection therefore happens only after the constructor finishes, and each get
    // builds a new adapter.
    return MembersInjectors.injectMembers(
        lazyAdapterMembersInjector,
        new FeedPagerAdapter(fragmentManagerProvider.get()));
  }

  private ScopedFeedPagerAdapterFactory(
      MembersInjector<FeedPagerAdapter> lazyAdapterMembersInjector,
      Provider<FragmentManager> fragmentManagerProvider) {
    // The asserts are active only with assertions enabled. Otherwise, a null argument fails later,
    // in get.
    assert lazyAdapterMembersInjector != null;
    this.lazyAdapterMembersInjector = lazyAdapterMembersInjector;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  public static Factory<FeedPagerAdapter> create(
      MembersInjector<FeedPagerAdapter> lazyAdapterMembersInjector,
      Provider<FragmentManager> fragmentManagerProvider) {
    return new ScopedFeedPagerAdapterFactory(lazyAdapterMembersInjector, fragmentManagerProvider);
  }
}
