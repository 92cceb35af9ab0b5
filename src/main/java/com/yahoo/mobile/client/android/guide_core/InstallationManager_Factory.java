/*
 * Constructs an InstalledPlayerTracker from five injected dependencies: preferences, player
 * registry, package manager, service manager and service version check. No module is involved; the
 * constructor is called directly. Each get() resolves all five providers anew and returns a fresh
 * tracker.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unlike the module-backed factories, this one has no null check on its result, because a
 * constructor cannot return null.
 */
public final class InstallationManager_Factory implements Factory<InstalledPlayerTracker> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PlayerRegistry> playerProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<ServiceManager> serviceProvider;

  private final Provider<ServiceVersionCheck> serviceJsonVersionerProvider;

  /**
   * The parameter order here mirrors the order in which get() passes the values to the tracker
   * constructor.
   */
  public InstallationManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PlayerRegistry> playerProvider, Provider<PackageManager> packageManagerProvider,
      Provider<ServiceManager> serviceProvider,
      Provider<ServiceVersionCheck> serviceJsonVersionerProvider) {
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert serviceJsonVersionerProvider != null;
    this.serviceJsonVersionerProvider = serviceJsonVersionerProvider;
  }

  @Override
  public final InstalledPlayerTracker get() {
    // Arguments are evaluated left to right. A provider that throws stops the later ones from
    // being called, and no tracker is built.
    return new InstalledPlayerTracker(sharedPreferencesProvider.get(), playerProvider.get(), packageManagerProvider.get(), serviceProvider.get(), serviceJsonVersionerProvider.get());
  }

  /**
   * Returns a new factory on each call. Sharing a tracker is left to whatever wraps this factory.
   */
  public static Factory<InstalledPlayerTracker> create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<PlayerRegistry> playerProvider, Provider<PackageManager> packageManagerProvider, Provider<ServiceManager> serviceProvider, Provider<ServiceVersionCheck> serviceJsonVersionerProvider) {
    return new InstallationManager_Factory(sharedPreferencesProvider, playerProvider, packageManagerProvider, serviceProvider, serviceJsonVersionerProvider);
  }
}
