/*
 * Builds a LauncherDependencies from four injected providers. create passes them to a private
 * constructor that asserts each one is non-null. Every get call then asks all four providers
 * again, in constructor-parameter order, and returns a fresh bundle, so whether the parts are
 * shared depends only on the providers.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LauncherDependenciesFactory implements Factory<LauncherDependencies> {
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<Navigator2> navigatorProvider;
  private final Provider<PlayerController> playerControllerProvider;
  private final Provider<Tracker> trackerProvider;

  /**
   * Creates a new {@link LauncherDependencies} instance using the given providers.
   */
  @Override
  public LauncherDependencies get() {
    // A new bundle is built on every call, and nothing is cached in this factory.
    return new LauncherDependencies(
        guideCoreProvider.get(),
        navigatorProvider.get(),
        playerControllerProvider.get(),
        trackerProvider.get());
  }

  private LauncherDependenciesFactory(
      Provider<GuideCore> guideCoreProvider,
      Provider<Navigator2> navigatorProvider,
      Provider<PlayerController> playerControllerProvider,
      Provider<Tracker> trackerProvider) {
    // These assertions check only when the JVM runs with assertions enabled. Otherwise a null
    // provider is stored and fails with a NullPointerException at the first get.
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert playerControllerProvider != null;
    this.playerControllerProvider = playerControllerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  /**
   * This is the only way to obtain the factory, because the constructor is private, and callers
   * see it only through the Factory interface.
   */
  public static Factory<LauncherDependencies> create(
      Provider<GuideCore> guideCoreProvider,
      Provider<Navigator2> navigatorProvider,
      Provider<PlayerController> playerControllerProvider,
      Provider<Tracker> trackerProvider) {
    return new LauncherDependenciesFactory(
        guideCoreProvider, navigatorProvider, playerControllerProvider, trackerProvider);
  }
}
