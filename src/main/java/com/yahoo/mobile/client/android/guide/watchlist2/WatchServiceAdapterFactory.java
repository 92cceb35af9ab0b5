/*
 * Supplies a WatchServiceAdapter built from a section name, activity, launcher and content type,
 * run through the members injector before return. create is the only entry point, since the
 * constructor is private. Each get builds a new adapter whose players list starts empty.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WatchServiceAdapterFactory implements Factory<WatchServiceAdapter> {
  private final MembersInjector<WatchServiceAdapter> membersInjector;
  private final Provider<String> sectionProvider;
  private final Provider<BaseGuideActivity> activityProvider;
  private final Provider<PlayerLauncher> launcherProvider;
  private final Provider<String> contentTypeProvider;

  @Override
  public WatchServiceAdapter get() {
    // Two String providers feed this constructor, section first and content type last. Swapping
    // them would still compile but would pass the content type where the section is expected.
    return MembersInjectors.injectMembers(
        membersInjector,
        new WatchServiceAdapter(
            sectionProvider.get(),
            activityProvider.get(),
            launcherProvider.get(),
            contentTypeProvider.get()));
  }

  private WatchServiceAdapterFactory(
      MembersInjector<WatchServiceAdapter> membersInjector,
      Provider<String> sectionProvider,
      Provider<BaseGuideActivity> activityProvider,
      Provider<PlayerLauncher> launcherProvider,
      Provider<String> contentTypeProvider) {
    // Each assertion checks only with assertions enabled; otherwise a null is kept and the failure
    // moves to get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sectionProvider != null;
    this.sectionProvider = sectionProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert launcherProvider != null;
    this.launcherProvider = launcherProvider;
    assert contentTypeProvider != null;
    this.contentTypeProvider = contentTypeProvider;
  }

  public static Factory<WatchServiceAdapter> create(
      MembersInjector<WatchServiceAdapter> membersInjector,
      Provider<String> sectionProvider,
      Provider<BaseGuideActivity> activityProvider,
      Provider<PlayerLauncher> launcherProvider,
      Provider<String> contentTypeProvider) {
    return new WatchServiceAdapterFactory(membersInjector, sectionProvider, activityProvider, launcherProvider, contentTypeProvider);
  }
}
