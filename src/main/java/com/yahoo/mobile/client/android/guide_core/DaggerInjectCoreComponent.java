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

/**
 * Object graph for the core module. All providers are built once in initialize, and the accessors
 * below only read from them.
 */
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
   * The builder has already checked that the module is set, so initialize can read it without a
   * null check.
   */
  private DaggerInjectCoreComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Call injectCoreModule before build, otherwise build throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory receives providers built on earlier lines, so moving a line above
   * one of its dependencies passes null. The factory asserts only catch that when assertions are
   * enabled.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.seasonCacherProvider = a.a.a_2.a(SeasonCacher_Factory.create());

    this.provideSystemClockWrapperProvider =
        a.a.a_2.a(
            InjectCoreModule_ProvideSystemClockWrapperFactory.create(builder.injectCoreModule));

    this.provideFeedsManagerCacheProvider =
        a.a.a_2.a(
            InjectCoreModule_ProvideFeedsManagerCacheFactory.create(
                builder.injectCoreModule, provideSystemClockWrapperProvider));

    this.provideOkHttpClientProvider =
        a.a.a_2.a(InjectCoreModule_ProvideOkHttpClientFactory.create(builder.injectCoreModule));

    this.provideGuideConfigProvider =
        a.a.a_2.a(InjectCoreModule_ProvideGuideConfigFactory.create(builder.injectCoreModule));

    this.provideGsonProvider =
        a.a.a_2.a(InjectCoreModule_ProvideGsonFactory.create(builder.injectCoreModule));

    this.provideContextProvider =
        a.a.a_2.a(InjectCoreModule_ProvideContextFactory.create(builder.injectCoreModule));

    this.experimentControllerProvider =
        a.a.a_2.a(ExperimentController_Factory.create(provideContextProvider, provideGsonProvider));

    // Built from the same inputs as provideNetworkProvider further down, yet kept as a separate
    // provider. FeedsManager uses this one, while ProfileManager and GuideCore use the module's.
    this.guideNetworkProvider =
        a.a.a_2.a(
            GuideNetwork_Factory.create(
                provideOkHttpClientProvider,
                provideGuideConfigProvider,
                provideGsonProvider,
                provideFeedsManagerCacheProvider,
                experimentControllerProvider));

    this.provideEnabledSharedPreferencesProvider =
        a.a.a_2.a(
            InjectCoreModule_ProvideEnabledSharedPreferencesFactory.create(
                builder.injectCoreModule, provideContextProvider));

    this.servicesManagerMembersInjector =
        ServicesManager_MembersInjector.create(provideEnabledSharedPreferencesProvider);

    this.serviceProvider =
        a.a.a_2.a(ServiceProvider_Factory.create(provideEnabledSharedPreferencesProvider));

    this.playerProvider = a.a.a_2.a(PlayerProvider_Factory.create());

    this.endpointsProvider = a.a.a_2.a(EndpointsProvider_Factory.create());

    this.assetUtilsProvider = a.a.a_2.a(AssetUtils_Factory.create());

    this.provideCachedSharedPreferencesProvider =
        a.a.a_2.a(
            InjectCoreModule_ProvideCachedSharedPreferencesFactory.create(
                builder.injectCoreModule, provideContextProvider));

    this.servicesPlayersCacherMembersInjector =
        ServicesPlayersCacher_MembersInjector.create(
            provideCachedSharedPreferencesProvider, provideGsonProvider);

    this.servicesPlayersCacherProvider =
        a.a.a_2.a(ServicesPlayersCacher_Factory.create(servicesPlayersCacherMembersInjector));

    this.providePackageManagerProvider =
        a.a.a_2.a(
            InjectCoreModule_ProvidePackageManagerFactory.create(
                builder.injectCoreModule, provideContextProvider));

    this.serviceJsonVersionerProvider =
        a.a.a_2.a(ServiceJsonVersioner_Factory.create(provideEnabledSharedPreferencesProvider));

    this.installationManagerProvider =
        a.a.a_2.a(
            InstallationManager_Factory.create(
                provideEnabledSharedPreferencesProvider,
                playerProvider,
                providePackageManagerProvider,
                serviceProvider,
                serviceJsonVersionerProvider));

    this.groupProvider =
        a.a.a_2.a(GroupProvider_Factory.create(serviceProvider, installationManagerProvider));

    this.servicesManagerProvider =
        a.a.a_2.a(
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

    this.videoPlayCountCacheProvider =
        a.a.a_2.a(VideoPlayCountCache_Factory.create(provideContextProvider, provideGsonProvider));

    this.videoPlayerManagerProvider =
        a.a.a_2.a(
            VideoPlayerManager_Factory.create(experimentControllerProvider, videoPlayCountCacheProvider));

    // Unlike most providers here, this one and profileManagerProvider are not passed through
    // a.a.a_2.a, so each get() goes straight to the factory.
    this.feedsManagerProvider =
        FeedsManager_Factory.create(
            provideFeedsManagerCacheProvider,
            guideNetworkProvider,
            servicesManagerProvider,
            videoPlayerManagerProvider);

    this.provideNetworkProvider =
        a.a.a_2.a(
            InjectCoreModule_ProvideNetworkFactory.create(
                builder.injectCoreModule,
                provideOkHttpClientProvider,
                provideGuideConfigProvider,
                provideGsonProvider,
                provideFeedsManagerCacheProvider,
                experimentControllerProvider));

    this.profileUtilsProvider = a.a.a_2.a(ProfileUtils_Factory.create());

    this.profileManagerProvider =
        ProfileManager_Factory.create(
            provideEnabledSharedPreferencesProvider,
            provideNetworkProvider,
            provideGsonProvider,
            profileUtilsProvider);

    this.guideCoreProvider =
        a.a.a_2.a(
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
     * Fails fast when the module was never supplied, naming the missing type in the message.
     */
    public InjectCoreComponent build() {
      if (injectCoreModule == null) {
        throw new IllegalStateException(ComponentFactory.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerInjectCoreComponent(this);
    }

    /**
     * Rejects null immediately, so a bad argument surfaces here rather than at build time.
     */
    public Builder injectCoreModule(ComponentFactory injectCoreModule) {
      this.injectCoreModule = dagger.internal.Preconditions.checkNotNull(injectCoreModule);
      return this;
    }
  }
}
