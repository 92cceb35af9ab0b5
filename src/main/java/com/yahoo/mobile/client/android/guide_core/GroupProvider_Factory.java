/*
 * Dagger factory that returns a new ServiceGroups on every get(), built from the current values of
 * a ServiceManager provider and an InstalledPlayerTracker provider; create simply forwards to the
 * constructor.
 */
package com.yahoo.mobile.client.android.guide_core;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GroupProvider_Factory implements Factory<ServiceGroups> {
  private final Provider<ServiceManager> serviceProvider;

  private final Provider<InstalledPlayerTracker> installationManagerProvider;

  public GroupProvider_Factory(
      Provider<ServiceManager> serviceProvider,
      Provider<InstalledPlayerTracker> installationManagerProvider) {
    // Assertions only fire when they are enabled, so without them a null provider surfaces as a
    // NullPointerException in get().
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert installationManagerProvider != null;
    this.installationManagerProvider = installationManagerProvider;
  }

  @Override
  public ServiceGroups get() {
    return new ServiceGroups(serviceProvider.get(), installationManagerProvider.get());
  }

  public static Factory<ServiceGroups> create(
      Provider<ServiceManager> serviceProvider,
      Provider<InstalledPlayerTracker> installationManagerProvider) {
    return new GroupProvider_Factory(serviceProvider, installationManagerProvider);
  }
}
