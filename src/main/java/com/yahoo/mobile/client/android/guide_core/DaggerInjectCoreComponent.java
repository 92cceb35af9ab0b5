/*
 * Builds the core object graph from one ComponentFactory module. initialize creates one Provider
 * per dependency, passing earlier providers into the factories of later ones, and the public
 * accessors read from those providers. Most providers are wrapped in DoubleCheck: the first get()
 * builds the object, and every later get() on that provider returns the same instance. The OkHttp
 * client, config, Gson, preferences, package manager, clock wrapper and Network come from the
 * module's provide methods. Instances are created through builder().injectCoreModule(...).build().
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayCountCache;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayCountCache_Factory;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager_Factory;

import okhttp3.OkHttpClient;

public final class DaggerInjectCoreComponent implements InjectCoreComponent {
  private javax.inject.Provider<SeasonCache> seasonCacherProvider;

  private javax.inject.Provider<FeedCache.CacheKey> provideSystemClockWrapperProvider;

  private javax.inject.Provider<FeedCache> provideFeedsManagerCacheProvider;

  private javax.inject.Provider<OkHttpClient> provideOkHttpClientProvider;

  private javax.inject.Provider<Config> provideGuideConfigProvider;

  private javax.inject.Provider<Gson> provideGsonProvider;

  private javax.inject.Provider<Context> provideContextProvider;

  private javax.inject.Provider<ExperimentController> experimentControllerProvider;

  private javax.inject.Provider<OkHttpNetwork> guideNetworkProvider;

  private javax.inject.Provider<SharedPreferences> provideEnabledSharedPreferencesProvider;

  private dagger.MembersInjector<ServicesCoordinator> servicesManagerMembersInjector;

  private javax.inject.Provider<ServiceManager> serviceProvider;

  private javax.inject.Provider<PlayerRegistry> playerProvider;

  private javax.inject.Provider<EndpointsCache> endpointsProvider;

  private javax.inject.Provider<AssetJsonLoader> assetUtilsProvider;

  private javax.inject.Provider<SharedPreferences> provideCachedSharedPreferencesProvider;

  private dagger.MembersInjector<ServicesCache> servicesPlayersCacherMembersInjector;

  private javax.inject.Provider<ServicesCache> servicesPlayersCacherProvider;

  private javax.inject.Provider<PackageManager> providePackageManagerProvider;

  private javax.inject.Provider<ServiceVersionCheck> serviceJsonVersionerProvider;

  private javax.inject.Provider<InstalledPlayerTracker> installationManagerProvider;

  private javax.inject.Provider<ServiceGroups> groupProvider;

  private javax.inject.Provider<ServicesCoordinator> servicesManagerProvider;

  private javax.inject.Provider<VideoPlayCountCache> videoPlayCountCacheProvider;

  private javax.inject.Provider<VideoPlayerManager> videoPlayerManagerProvider;

  private javax.inject.Provider<FeedsManager> feedsManagerProvider;

  private javax.inject.Provider<Network> provideNetworkProvider;

  private javax.inject.Provider<WatchlistHelper> profileUtilsProvider;

  private javax.inject.Provider<ProfileManager> profileManagerProvider;

  private javax.inject.Provider<GuideCore> guideCoreProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the module
   * is set.
   */
  private DaggerInjectCoreComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statement order matters. Each factory stores the provider references it is handed, so a
   * provider field must be assigned before any factory that takes it. Otherwise that factory
   * receives a null provider and fails on its null assertion or on get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Takes no inputs. The one SeasonCache is returned by seasonCacher() and also given to
    // GuideCore.
    this.seasonCacherProvider = dagger.internal.DoubleCheck.provider(SeasonCacher_Factory.create());

    this.provideSystemClockWrapperProvider =
        dagger.internal.DoubleCheck.provider(
            InjectCoreModule_ProvideSystemClockWrapperFactory.create(builder.injectCoreModule));

    // One FeedCache instance, built on the CacheKey singleton above, is passed to GuideNetwork,
    // FeedsManager and the module's Network. All three therefore work on the same cache object.
    this.provideFeedsManagerCacheProvider =
        dagger.internal.DoubleCheck.provider(
            InjectCoreModule_ProvideFeedsManagerCacheFactory.create(
                builder.injectCoreModule, provideSystemClockWrapperProvider));

    this.provideOkHttpClientProvider =
        dagger.internal.DoubleCheck.provider(InjectCoreModule_ProvideOkHttpClientFactory.create(builder.injectCoreModule));

    this.provideGuideConfigProvider =
        dagger.internal.DoubleCheck.provider(InjectCoreModule_ProvideGuideConfigFactory.create(builder.injectCoreModule));

    this.provideGsonProvider =
        dagger.internal.DoubleCheck.provider(InjectCoreModule_ProvideGsonFactory.create(builder.injectCoreModule));

    // InstanceFactory returns the module's context field as is. This is the only Context in the
    // graph. It feeds the two preference providers, the package manager, ExperimentController,
    // ServicesCoordinator and VideoPlayCountCache.
    this.provideContextProvider =
        dagger.internal.DoubleCheck.provider(dagger.internal.InstanceFactory.create(builder.injectCoreModule.context));

    // A single ExperimentController is shared by both network objects, VideoPlayerManager and
    // GuideCore. Its constructor reads the saved clip map from preferences, so that read happens
    // once.
    this.experimentControllerProvider =
        dagger.internal.DoubleCheck.provider(ExperimentController_Factory.create(provideContextProvider, provideGsonProvider));

    // This OkHttpNetwork singleton is used by ServicesCoordinator and FeedsManager. It is a
    // separate object from provideNetworkProvider below, even though both are built from the same
    // five inputs.
    this.guideNetworkProvider =
        dagger.internal.DoubleCheck.provider(
            GuideNetwork_Factory.create(
                provideOkHttpClientProvider,
                provideGuideConfigProvider,
                provideGsonProvider,
                provideFeedsManagerCacheProvider,
                experimentControllerProvider));

    // These preferences go to the ServicesCoordinator member injector, ServiceManager, the version
    // check, installation tracking and ProfileManager.
    this.provideEnabledSharedPreferencesProvider =
        dagger.internal.DoubleCheck.provider(
            InjectCoreModule_ProvideEnabledSharedPreferencesFactory.create(
                builder.injectCoreModule, provideContextProvider));

    // The fields of ServicesCoordinator that take the enabled preferences are filled by this
    // injector. It is passed to ServicesManager_Factory so that the coordinator it builds gets
    // them set.
    this.servicesManagerMembersInjector =
        ServicesManager_MembersInjector.create(provideEnabledSharedPreferencesProvider);

    this.serviceProvider =
        dagger.internal.DoubleCheck.provider(ServiceProvider_Factory.create(provideEnabledSharedPreferencesProvider));

    this.playerProvider = dagger.internal.DoubleCheck.provider(PlayerProvider_Factory.create());

    this.endpointsProvider = dagger.internal.DoubleCheck.provider(EndpointsProvider_Factory.create());

    this.assetUtilsProvider = dagger.internal.DoubleCheck.provider(AssetUtils_Factory.create());

    // A second SharedPreferences, separate from the enabled one. It is used only by the
    // ServicesCache member injector, together with Gson.
    this.provideCachedSharedPreferencesProvider =
        dagger.internal.DoubleCheck.provider(
            InjectCoreModule_ProvideCachedSharedPreferencesFactory.create(
                builder.injectCoreModule, provideContextProvider));

    this.servicesPlayersCacherMembersInjector =
        ServicesPlayersCacher_MembersInjector.create(
            provideCachedSharedPreferencesProvider, provideGsonProvider);

    this.servicesPlayersCacherProvider =
        dagger.internal.DoubleCheck.provider(ServicesPlayersCacher_Factory.create(servicesPlayersCacherMembersInjector));

    this.providePackageManagerProvider =
        dagger.internal.DoubleCheck.provider(
            InjectCoreModule_ProvidePackageManagerFactory.create(
                builder.injectCoreModule, provideContextProvider));

    this.serviceJsonVersionerProvider =
        dagger.internal.DoubleCheck.provider(ServiceJsonVersioner_Factory.create(provideEnabledSharedPreferencesProvider));

    // The installation tracker needs ServiceManager, PlayerRegistry, PackageManager and
    // ServiceVersionCheck, so those are created above it. ServiceGroups and ServicesCoordinator in
    // turn depend on it.
    this.installationManagerProvider =
        dagger.internal.DoubleCheck.provider(
            InstallationManager_Factory.create(
                provideEnabledSharedPreferencesProvider,
                playerProvider,
                providePackageManagerProvider,
                serviceProvider,
                serviceJsonVersionerProvider));

    this.groupProvider =
        dagger.internal.DoubleCheck.provider(GroupProvider_Factory.create(serviceProvider, installationManagerProvider));

    // ServicesCoordinator takes ten inputs. It is created once and shared by FeedsManager and
    // GuideCore.
    this.servicesManagerProvider =
        dagger.internal.DoubleCheck.provider(
            ServicesManager_Factory.create(
                servicesManagerMembersInjector,
                serviceProvider,
                playerProvider,
                endpointsProvider,
                assetUtilsProvider,
                provideContextProvider,
                servicesPlayersCacherProvider,
                installationManagerProvider,
                groupProvider,
                guideNetworkProvider));

    // VideoPlayCountCache takes Context and Gson. VideoPlayerManager combines it with the
    // ExperimentController, and that one manager is shared by FeedsManager and GuideCore.
    this.videoPlayCountCacheProvider =
        dagger.internal.DoubleCheck.provider(VideoPlayCountCache_Factory.create(provideContextProvider, provideGsonProvider));

    this.videoPlayerManagerProvider =
        dagger.internal.DoubleCheck.provider(
            VideoPlayerManager_Factory.create(experimentControllerProvider, videoPlayCountCacheProvider));

    // Unlike most providers here, this one and profileManagerProvider are not passed through
    // DoubleCheck.provider, so each get() goes straight to the factory.
    this.feedsManagerProvider =
        FeedsManager_Factory.create(
            provideFeedsManagerCacheProvider,
            guideNetworkProvider,
            servicesManagerProvider,
            videoPlayerManagerProvider);

    // This Network is returned by getNetwork() and given to ProfileManager and GuideCore. It is a
    // different singleton from guideNetworkProvider.
    this.provideNetworkProvider =
        dagger.internal.DoubleCheck.provider(
            InjectCoreModule_ProvideNetworkFactory.create(
                builder.injectCoreModule,
                provideOkHttpClientProvider,
                provideGuideConfigProvider,
                provideGsonProvider,
                provideFeedsManagerCacheProvider,
                experimentControllerProvider));

    this.profileUtilsProvider = dagger.internal.DoubleCheck.provider(ProfileUtils_Factory.create());

    // Like feedsManagerProvider, this provider is unscoped. Its only consumer here is
    // GuideCore_Factory.
    this.profileManagerProvider =
        ProfileManager_Factory.create(
            provideEnabledSharedPreferencesProvider,
            provideNetworkProvider,
            provideGsonProvider,
            profileUtilsProvider);

    // Built last because it takes eight of the providers above.
    this.guideCoreProvider =
        dagger.internal.DoubleCheck.provider(
            GuideCore_Factory.create(
                provideNetworkProvider,
                feedsManagerProvider,
                seasonCacherProvider,
                servicesManagerProvider,
                profileManagerProvider,
                provideGsonProvider,
                experimentControllerProvider,
                videoPlayerManagerProvider));
  }

  @Override
  public SeasonCache seasonCacher() {
    return seasonCacherProvider.get();
  }

  @Override
  public FeedsManager feedsManager() {
    // Because this provider is unscoped, every call returns a new FeedsManager with its own
    // in-flight request maps. All of them still share the same FeedCache and network singletons.
    return feedsManagerProvider.get();
  }

  @Override
  public Config guideConfig() {
    return provideGuideConfigProvider.get();
  }

  @Override
  public Network getNetwork() {
    return provideNetworkProvider.get();
  }

  @Override
  public GuideCore guideCore() {
    return guideCoreProvider.get();
  }

  public static final class Builder {
    private ComponentFactory injectCoreModule;

    private Builder() {}

    /**
     * Fails before anything is built, because initialize reads the module's context field and its
     * provide methods.
     */
    public InjectCoreComponent build() {
      if (injectCoreModule == null) {
        throw new IllegalStateException(ComponentFactory.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerInjectCoreComponent(this);
    }

    public Builder injectCoreModule(ComponentFactory injectCoreModule) {
      // Rejects null right away, so after a successful call build() always has a module.
      this.injectCoreModule = dagger.internal.Preconditions.checkNotNull(injectCoreModule);
      return this;
    }
  }
}
