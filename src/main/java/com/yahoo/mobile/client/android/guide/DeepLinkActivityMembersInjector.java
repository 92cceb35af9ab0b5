/*
 * Sets the startupHelper and tracker fields of a DeepLinkActivity from a Navigator2 provider and a
 * StartupTimer provider given to create. A new value is fetched on each injectMembers call.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.MembersInjector;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import javax.inject.Provider;

public final class DeepLinkActivityMembersInjector
    implements MembersInjector<DeepLinkActivity> {

  private final Provider<Navigator2> startupHelperProvider;
  private final Provider<StartupTimer> trackerProvider;

  private DeepLinkActivityMembersInjector(
      Provider<Navigator2> startupHelperProvider,
      Provider<StartupTimer> trackerProvider) {
    // These null checks apply only when assertions are enabled.
    assert startupHelperProvider != null;
    this.startupHelperProvider = startupHelperProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public final void injectMembers(final DeepLinkActivity instance) {
    // A null activity throws NullPointerException before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // startupHelper receives the Navigator2 and tracker receives the StartupTimer.
    instance.startupHelper = startupHelperProvider.get();
    instance.tracker = trackerProvider.get();
  }

  public static MembersInjector<DeepLinkActivity> create(
      Provider<Navigator2> startupHelperProvider,
      Provider<StartupTimer> trackerProvider) {
    return new DeepLinkActivityMembersInjector(startupHelperProvider, trackerProvider);
  }
}
