/*
 * Dagger factory that assembles a ServicesCoordinator from nine providers and then runs a members
 * injector on the result. The providers are only stored at construction and are queried inside
 * get, so nothing is resolved until an instance is requested. Whether any dependency is shared
 * depends on each provider's own binding. The static create method forwards to the constructor.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new ServicesCoordinator on every get(); this factory keeps no instance, so any sharing
 * comes from how the factory itself is bound.
 */
public final class ServicesManager_Factory implements Factory<ServicesCoordinator> {
  /**
   * Runs after construction to set fields the constructor does not take.
   * MembersInjectors.injectMembers hands the same instance back, and get returns it.
   */
  private final MembersInjector<ServicesCoordinator> servicesManagerMembersInjector;

  /**
   * These nine providers, in declared order, match the ServicesCoordinator constructor's
   * parameters one to one.
   */
  private final Provider<ServiceManager> serviceProvider;

  private final Provider<PlayerRegistry> playerProvider;

  private final Provider<EndpointsCache> endpointsProvider;

  private final Provider<AssetJsonLoader> assetUtilsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ServicesCache> servicesPlayersCacherProvider;

  private final Provider<InstalledPlayerTracker> installationManagerProvider;

  private final Provider<ServiceGroups> groupProvider;

  private final Provider<OkHttpNetwork> networkProvider;

  /**
   * Each argument is stored in the field of the same name; no provider is called here.
   */
  public ServicesManager_Factory(
      MembersInjector<ServicesCoordinator> servicesManagerMembersInjector,
      Provider<ServiceManager> serviceProvider,
      Provider<PlayerRegistry> playerProvider,
      Provider<EndpointsCache> endpointsProvider,
      Provider<AssetJsonLoader> assetUtilsProvider,
      Provider<Context> contextProvider,
      Provider<ServicesCache> servicesPlayersCacherProvider,
      Provider<InstalledPlayerTracker> installationManagerProvider,
      Provider<ServiceGroups> groupProvider,
      Provider<OkHttpNetwork> networkProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored as-is and fails with a NullPointerException at its first get call.
    assert servicesManagerMembersInjector != null;
    this.servicesManagerMembersInjector = servicesManagerMembersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert endpointsProvider != null;
    this.endpointsProvider = endpointsProvider;
    assert assetUtilsProvider != null;
    this.assetUtilsProvider = assetUtilsProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert servicesPlayersCacherProvider != null;
    this.servicesPlayersCacherProvider = servicesPlayersCacherProvider;
    assert installationManagerProvider != null;
    this.installationManagerProvider = installationManagerProvider;
    assert groupProvider != null;
    this.groupProvider = groupProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
  }

  @Override
  public final ServicesCoordinator get() {
    // Constructor arguments are resolved first and members injected after, so sharedPreferences is
    // still unset while the ServicesCoordinator constructor runs. Providers are called in parameter
    // order on every get().
    return MembersInjectors.injectMembers(
        servicesManagerMembersInjector,
        new ServicesCoordinator(
            serviceProvider.get(),
            playerProvider.get(),
            endpointsProvider.get(),
            assetUtilsProvider.get(),
            contextProvider.get(),
            servicesPlayersCacherProvider.get(),
            installationManagerProvider.get(),
            groupProvider.get(),
            networkProvider.get()));
  }

  /**
   * Passes its arguments unchanged to the constructor and returns the factory typed as the Factory
   * interface.
   */
  public static Factory<ServicesCoordinator> create(
      MembersInjector<ServicesCoordinator> servicesManagerMembersInjector,
      Provider<ServiceManager> serviceProvider,
      Provider<PlayerRegistry> playerProvider,
      Provider<EndpointsCache> endpointsProvider,
      Provider<AssetJsonLoader> assetUtilsProvider,
      Provider<Context> contextProvider,
      Provider<ServicesCache> servicesPlayersCacherProvider,
      Provider<InstalledPlayerTracker> installationManagerProvider,
      Provider<ServiceGroups> groupProvider,
      Provider<OkHttpNetwork> networkProvider) {
    return new ServicesManager_Factory(
        servicesManagerMembersInjector,
        serviceProvider,
        playerProvider,
        endpointsProvider,
        assetUtilsProvider,
        contextProvider,
        servicesPlayersCacherProvider,
        installationManagerProvider,
        groupProvider,
        networkProvider);
  }
}
