package com.yahoo.mobile.client.android.guide.injection;

import android.content.Context;

import com.google.gson.Gson;
import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.DeepLinkActivity;
import com.yahoo.mobile.client.android.guide.DeepLinkActivityMembersInjector;
import com.yahoo.mobile.client.android.guide.NavigatorFactory;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.GuideApplicationMembersInjector;
import com.yahoo.mobile.client.android.guide.Navigator;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.NavigatorFactory2;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.tracking.MemoryAwareTracker;
import com.yahoo.mobile.client.android.guide.tracking.MemoryAwareTrackerFactory;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimerFactory;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.state.BundleCache;
import com.yahoo.mobile.client.android.guide.state.BundleCacheFactory;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCacheFactory;
import com.yahoo.mobile.client.android.guide.navigation.UserVoiceLauncher;
import com.yahoo.mobile.client.android.guide.detail.EpisodesViewHolder;
import com.yahoo.mobile.client.android.guide.detail.EpisodesViewHolderInjector;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrarFactory;
import com.yahoo.mobile.client.android.guide.receiver.GcmRegistrationReceiver;
import com.yahoo.mobile.client.android.guide.services.ServiceRefreshOnResume;
import com.yahoo.mobile.client.android.guide.services.ServiceRefreshOnResumeFactory;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.support.BcookieManagerFactory;
import com.yahoo.mobile.client.android.guide.support.ActivityManagerHolder;
import com.yahoo.mobile.client.android.guide.support.ActivityManagerFactory;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettingsFactory;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide.support.ViewVisibilityFactory;
import com.yahoo.mobile.client.android.guide.support.PlaceholderFactory;
import com.yahoo.mobile.client.android.guide.support.GuideNavigator;
import com.yahoo.mobile.client.android.guide.support.GuideNavigatorFactory;
import com.yahoo.mobile.client.android.guide.support.CookieStore;
import com.yahoo.mobile.client.android.guide.support.CookieStoreFactory;
import com.yahoo.mobile.client.android.guide.settings.AppSettingsFactory;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.player.PlayerControllerFactory;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import com.yahoo.platform.mobile.crt.service.push.PushService;
import com.yahoo.video.connect.sdk.DeviceManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds one provider per binding and hands objects out through the AppComponent3 methods and the
 * three inject methods. A provider wrapped in DoubleCheck yields one shared instance for the life
 * of this component. The two unwrapped ones, preferencesProvider and cacheFactoryProvider, leave
 * any reuse to their factories.
 */
public final class AppComponent2 implements AppComponent3 {
  private Provider<GuideApplication.ComponentSet> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<GuideCore> guideCoreProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<PlayerController> preferencesProvider;

  private Provider<Tracker> cacheProvider;

  private Provider<TelemetryTracker> shareAccountProvider;

  private Provider<DeviceManager> videoConnectProvider;

  private Provider<FeatureFlags> appSettingsProvider;

  private Provider<UserVoiceLauncher> feedRepositoryProvider;

  private Provider<MemoryAwareTracker> contextTrackerProvider;

  private Provider<ExperimentSettings> dataRepositoryProvider;

  private Provider<GuideNavigator> searchRepositoryProvider;

  private Provider<CookieStore> settingsRepositoryProvider;

  private Provider<BcookieManager> listingRepositoryProvider;

  private Provider<ActivityManagerHolder> videoRepositoryProvider;

  private Provider<ViewVisibility> userRepositoryProvider;

  private Provider<Navigator> guideAppProvider;

  private Provider<Navigator2> navigatorProvider;

  private Provider<Gson> gsonProvider;

  private Provider<PushService> pushServiceProvider;

  private Provider<PushTopicRegistrar> sessionManagerProvider;

  private Provider<AppSettings> analyticsProvider;

  private Provider<VideoPlayerManager> videoPlayerManagerProvider;

  private Provider<BundleCache> adManagerFactoryProvider;

  private Provider<VideoPresenterCache> adManagerProvider;

  private Provider<YConfigManager> yConfigProvider;

  private Provider<ServiceRefreshOnResume> cacheFactoryProvider;

  private Provider<StartupTimer> contentStoreProvider;

  private Provider<Analytics> mediaProvider;

  private Provider<GcmRegistrationReceiver> receiverProvider;

  private MembersInjector<GuideApplication> applicationInjector;

  private MembersInjector<EpisodesViewHolder> containerInjector;

  private MembersInjector<DeepLinkActivity> deepLinkInjector;

  /**
   * The returned builder starts with both module fields null. The caller fills them in before
   * constructing the component, because the constructor reads them only once.
   */
  public static Builder builder() {
    return new Builder((byte) 0);
  }

  // The byte parameter only sets this constructor apart from the private one.
  public AppComponent2(Builder builder, byte ignored) {
    this(builder);
  }

  /**
   * Order matters here. Each factory keeps the provider references it is given at its create call,
   * so a provider field must be assigned before any line that passes it on. Moving
   * okHttpClientProvider above shareAccountProvider, for example, would hand that factory a null.
   * Nothing is built yet; each object comes into being on the first get().
   */
  private AppComponent2(Builder builder) {
    // This runs only when assertions are enabled. Otherwise a null builder fails with a
    // NullPointerException at the first field read below.
    assert builder != null;
    // DoubleCheck caches the first result and returns it on every later get(). It locks so that
    // concurrent first calls still produce a single instance.
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.applicationProvider =
        DoubleCheck.provider(GuideApplicationFactory.create(builder.appModule));
    this.shareAccountProvider =
        DoubleCheck.provider(SharedSettingsFactory.create(builder.appModule));
    // Needs applicationProvider and shareAccountProvider, which must already be set above.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                builder.appModule, applicationProvider, shareAccountProvider));
    // Comes after contextProvider and okHttpClientProvider, because many later factories take
    // guideCoreProvider.
    this.guideCoreProvider =
        DoubleCheck.provider(
            GuideCoreFactory.create(builder.guideCoreModule, contextProvider, okHttpClientProvider));
    this.videoConnectProvider =
        DoubleCheck.provider(VideoConnectFactory.create(builder.appModule));
    this.cacheProvider = DoubleCheck.provider(SnoopyTrackerFactory.create(builder.appModule));
    // This one is not wrapped in DoubleCheck, so this component does no caching for it. Each
    // get(), including every getPlayerController() call, goes back to the factory.
    this.preferencesProvider =
        PlayerControllerFactory.create(videoConnectProvider, cacheProvider);
    this.appSettingsProvider =
        DoubleCheck.provider(BuildFlagsFactory.create(builder.appModule));
    this.feedRepositoryProvider =
        DoubleCheck.provider(DetailSettingsFactory.create(builder.appModule));
    this.contextTrackerProvider =
        DoubleCheck.provider(MemoryAwareTrackerFactory.create(cacheProvider, contextProvider));
    this.dataRepositoryProvider =
        DoubleCheck.provider(
            ExperimentSettingsFactory.create(
                cacheProvider, appSettingsProvider, guideCoreProvider));
    this.gsonProvider =
        DoubleCheck.provider(
            GsonFactory.create(builder.appModule, guideCoreProvider));
    this.pushServiceProvider =
        DoubleCheck.provider(PushServiceProviderFactory.create(builder.appModule, contextProvider));
    this.settingsRepositoryProvider =
        DoubleCheck.provider(CookieStoreFactory.create(contextProvider));
    this.listingRepositoryProvider =
        DoubleCheck.provider(
            BcookieManagerFactory.create(settingsRepositoryProvider, guideCoreProvider));
    this.sessionManagerProvider =
        DoubleCheck.provider(
            PushTopicRegistrarFactory.create(
                pushServiceProvider,
                guideCoreProvider,
                cacheProvider,
                contextProvider,
                listingRepositoryProvider));
    this.videoRepositoryProvider =
        DoubleCheck.provider(ActivityManagerFactory.create(contextProvider));
    // Must follow dataRepositoryProvider and precede both searchRepositoryProvider and
    // navigatorProvider, which take it.
    this.guideAppProvider = DoubleCheck.provider(NavigatorFactory.create(dataRepositoryProvider));
    this.searchRepositoryProvider =
        DoubleCheck.provider(GuideNavigatorFactory.create(guideAppProvider, guideCoreProvider));
    this.userRepositoryProvider =
        DoubleCheck.provider(ViewVisibilityFactory.create());
    this.navigatorProvider =
        DoubleCheck.provider(
            NavigatorFactory2.create(guideAppProvider, searchRepositoryProvider));
    this.analyticsProvider =
        DoubleCheck.provider(AppSettingsFactory.create(contextProvider));
    this.receiverProvider =
        DoubleCheck.provider(GcmReceiverFactory.create(builder.appModule));
    this.videoPlayerManagerProvider =
        DoubleCheck.provider(VideoPlayerManagerFactory.create(builder.guideCoreModule, guideCoreProvider));
    // The no-op members injector means no fields are injected into the BundleCache after it is
    // constructed.
    this.adManagerFactoryProvider =
        DoubleCheck.provider(
            BundleCacheFactory.create(MembersInjectors.<BundleCache>noOp()));
    this.adManagerProvider =
        DoubleCheck.provider(VideoPresenterCacheFactory.create(adManagerFactoryProvider));
    this.yConfigProvider =
        DoubleCheck.provider(YConfigFactory.create(builder.appModule));
    // This one is also unwrapped, unlike its neighbours, so each get() goes back to the factory.
    this.cacheFactoryProvider =
        ServiceRefreshOnResumeFactory.createServiceRefreshOnResume(
            guideCoreProvider, PlaceholderFactory.create());
    this.contentStoreProvider =
        DoubleCheck.provider(
            StartupTimerFactory.create(shareAccountProvider, contextProvider));
    final AppModule2 appModule = builder.appModule;
    this.mediaProvider =
        DoubleCheck.provider(
            new Provider<Analytics>() {
              @Override
              public Analytics get() {
                return appModule.createAnalytics();
              }
            });
    // All eleven providers must be assigned above this point. The injector calls them on each
    // injectMembers call, so the DoubleCheck-wrapped ones hand the same instances to every
    // injected application.
    this.applicationInjector =
        GuideApplicationMembersInjector.create(
            guideCoreProvider,
            cacheProvider,
            analyticsProvider,
            appSettingsProvider,
            yConfigProvider,
            dataRepositoryProvider,
            receiverProvider,
            cacheFactoryProvider,
            sessionManagerProvider,
            mediaProvider,
            preferencesProvider);
    this.containerInjector =
        EpisodesViewHolderInjector.create(cacheProvider, navigatorProvider);
    this.deepLinkInjector =
        DeepLinkActivityMembersInjector.create(navigatorProvider, contentStoreProvider);
  }

  /**
   * Fills fields of an application that already exists; it does not create one.
   */
  @Override
  public void injectGuideApplication(GuideApplication application) {
    applicationInjector.injectMembers(application);
  }

  @Override
  public void injectEpisodesViewHolder(EpisodesViewHolder instance) {
    containerInjector.injectMembers(instance);
  }

  @Override
  public void injectDeepLinkActivity(DeepLinkActivity instance) {
    deepLinkInjector.injectMembers(instance);
  }

  /**
   * Each getter below calls get() on one provider. Repeated calls return the same instance
   * wherever that provider is DoubleCheck-wrapped.
   */
  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public GuideCore getGuideCore() {
    return guideCoreProvider.get();
  }

  @Override
  public PlayerController getPlayerController() {
    return preferencesProvider.get();
  }

  @Override
  public Tracker getTracker() {
    return cacheProvider.get();
  }

  @Override
  public OkHttpClient getHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public FeatureFlags getBuildFlags() {
    return appSettingsProvider.get();
  }

  @Override
  public UserVoiceLauncher getUserVoiceLauncher() {
    return feedRepositoryProvider.get();
  }

  @Override
  public StartupTimer getStartupTimer() {
    return contentStoreProvider.get();
  }

  @Override
  public MemoryAwareTracker getMemoryAwareTracker() {
    return contextTrackerProvider.get();
  }

  @Override
  public ExperimentSettings getExperimentSettings() {
    return dataRepositoryProvider.get();
  }

  @Override
  public VideoPlayerManager getVideoPlayerManager() {
    return videoPlayerManagerProvider.get();
  }

  @Override
  public BcookieManager getBcookieManager() {
    return listingRepositoryProvider.get();
  }

  @Override
  public AppSettings getAppSettings() {
    return analyticsProvider.get();
  }

  @Override
  public PushTopicRegistrar getPushTopicRegistrar() {
    return sessionManagerProvider.get();
  }

  @Override
  public ActivityManagerHolder getActivityManagerHolder() {
    return videoRepositoryProvider.get();
  }

  @Override
  public Navigator2 getNavigator() {
    return navigatorProvider.get();
  }

  @Override
  public ViewVisibility getViewVisibility() {
    return userRepositoryProvider.get();
  }

  @Override
  public CookieStore getCookieStore() {
    return settingsRepositoryProvider.get();
  }

  @Override
  public VideoPresenterCache getVideoPresenterCache() {
    return adManagerProvider.get();
  }

  /**
   * The byte constructor is package-private and the no-arg one is private, so outside this package
   * instances come only from builder(). The public fields are read once by the component
   * constructor, and a field left null is passed to the factories as it is.
   */
  public static final class Builder {
    public AppModule2 appModule;

    public GuideCoreModule guideCoreModule;

    // The byte parameter only sets this constructor apart from the private one.
    Builder(byte ignored) {
      this();
    }

    private Builder() {}
  }
}
