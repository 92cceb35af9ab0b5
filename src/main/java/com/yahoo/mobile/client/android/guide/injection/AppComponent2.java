/*
 * Wires an application-wide object graph and hands its objects to callers. A caller takes a
 * Builder from builder(), sets appModule and guideCoreModule on it, and passes it to the public
 * constructor. The private constructor then turns each module method or factory into a provider,
 * in an order where a provider exists before any factory that takes it. Getter methods return
 * provider.get(), and three members injectors fill the fields of a GuideApplication, an
 * EpisodesViewHolder or a DeepLinkActivity from the same providers. A DoubleCheck-wrapped object
 * is therefore shared between getters and injected fields for as long as this instance lives.
 */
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
 * of this component. The two unwrapped ones, playerControllerProvider and serviceRefreshOnResumeProvider, leave
 * any reuse to their factories.
 */
public final class AppComponent2 implements AppComponent3 {
  private Provider<GuideApplication.ComponentSet> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<GuideCore> guideCoreProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * This uncached provider goes to applicationInjector as well as to getPlayerController(), so
   * neither path receives an instance kept by this component.
   */
  private Provider<PlayerController> playerControllerProvider;

  private Provider<Tracker> trackerProvider;

  private Provider<TelemetryTracker> telemetryTrackerProvider;

  private Provider<DeviceManager> videoConnectProvider;

  private Provider<FeatureFlags> featureFlagsProvider;

  private Provider<UserVoiceLauncher> userVoiceLauncherProvider;

  private Provider<MemoryAwareTracker> memoryAwareTrackerProvider;

  private Provider<ExperimentSettings> experimentSettingsProvider;

  private Provider<GuideNavigator> guideNavigatorProvider;

  private Provider<CookieStore> cookieStoreProvider;

  private Provider<BcookieManager> bcookieManagerProvider;

  private Provider<ActivityManagerHolder> activityManagerHolderProvider;

  private Provider<ViewVisibility> viewVisibilityProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<Navigator2> navigator2Provider;

  private Provider<Gson> gsonProvider;

  private Provider<PushService> pushServiceProvider;

  private Provider<PushTopicRegistrar> pushTopicRegistrarProvider;

  private Provider<AppSettings> appSettingsProvider;

  private Provider<VideoPlayerManager> videoPlayerManagerProvider;

  private Provider<BundleCache> bundleCacheProvider;

  private Provider<VideoPresenterCache> videoPresenterCacheProvider;

  private Provider<YConfigManager> yConfigProvider;

  /**
   * Not wrapped in DoubleCheck; in this class its only user is applicationInjector.
   */
  private Provider<ServiceRefreshOnResume> serviceRefreshOnResumeProvider;

  private Provider<StartupTimer> startupTimerProvider;

  /**
   * Backed by an anonymous provider over the app module rather than a generated factory; the
   * constructor shows how it is cached.
   */
  private Provider<Analytics> analyticsProvider;

  private Provider<GcmRegistrationReceiver> receiverProvider;

  /**
   * The three injectors are built last in the constructor, after every provider they take has been
   * assigned.
   */
  private MembersInjector<GuideApplication> applicationInjector;

  private MembersInjector<EpisodesViewHolder> episodesViewHolderInjector;

  private MembersInjector<DeepLinkActivity> deepLinkInjector;

  /**
   * The no-argument Builder constructor is private, so this goes through the byte overload. Both
   * module fields are null until the caller sets them.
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
   * okHttpClientProvider above telemetryTrackerProvider, for example, would hand that factory a null.
   * Nothing is built yet; each object comes into being on the first get().
   */
  private AppComponent2(Builder builder) {
    // The assert runs only when assertions are enabled. Without it, a null builder still fails on
    // the next line with a NullPointerException when builder.appModule is read.
    assert builder != null;
    // Assigned first because many later factories take contextProvider, among them
    // guideCoreProvider, cookieStoreProvider, pushServiceProvider, memoryAwareTrackerProvider and
    // startupTimerProvider.
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.applicationProvider =
        DoubleCheck.provider(GuideApplicationFactory.create(builder.appModule));
    this.telemetryTrackerProvider =
        DoubleCheck.provider(SharedSettingsFactory.create(builder.appModule));
    // Needs applicationProvider and telemetryTrackerProvider, which must already be set above.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                builder.appModule, applicationProvider, telemetryTrackerProvider));
    // Needs both contextProvider and okHttpClientProvider, so it comes after them. Apart from
    // videoPlayerManagerProvider, it is the only provider here built from builder.guideCoreModule.
    this.guideCoreProvider =
        DoubleCheck.provider(
            GuideCoreFactory.create(builder.guideCoreModule, contextProvider, okHttpClientProvider));
    this.videoConnectProvider =
        DoubleCheck.provider(VideoConnectFactory.create(builder.appModule));
    // Must be in place before playerControllerProvider, memoryAwareTrackerProvider,
    // experimentSettingsProvider and pushTopicRegistrarProvider, which all take it.
    this.trackerProvider = DoubleCheck.provider(SnoopyTrackerFactory.create(builder.appModule));
    // This one is not wrapped in DoubleCheck, so this component does no caching for it. Each
    // get(), including every getPlayerController() call, goes back to the factory.
    this.playerControllerProvider =
        PlayerControllerFactory.create(videoConnectProvider, trackerProvider);
    this.featureFlagsProvider =
        DoubleCheck.provider(BuildFlagsFactory.create(builder.appModule));
    this.userVoiceLauncherProvider =
        DoubleCheck.provider(DetailSettingsFactory.create(builder.appModule));
    this.memoryAwareTrackerProvider =
        DoubleCheck.provider(MemoryAwareTrackerFactory.create(trackerProvider, contextProvider));
    // Takes featureFlagsProvider, assigned just above, and guideCoreProvider; navigatorProvider in
    // turn depends on this one.
    this.experimentSettingsProvider =
        DoubleCheck.provider(
            ExperimentSettingsFactory.create(
                trackerProvider, featureFlagsProvider, guideCoreProvider));
    this.gsonProvider =
        DoubleCheck.provider(
            GsonFactory.create(builder.appModule, guideCoreProvider));
    this.pushServiceProvider =
        DoubleCheck.provider(PushServiceProviderFactory.create(builder.appModule, contextProvider));
    this.cookieStoreProvider =
        DoubleCheck.provider(CookieStoreFactory.create(contextProvider));
    // cookieStoreProvider must already be set above this line. This provider must in turn be set
    // before pushTopicRegistrarProvider, the last of whose five inputs it is.
    this.bcookieManagerProvider =
        DoubleCheck.provider(
            BcookieManagerFactory.create(cookieStoreProvider, guideCoreProvider));
    this.pushTopicRegistrarProvider =
        DoubleCheck.provider(
            PushTopicRegistrarFactory.create(
                pushServiceProvider,
                guideCoreProvider,
                trackerProvider,
                contextProvider,
                bcookieManagerProvider));
    this.activityManagerHolderProvider =
        DoubleCheck.provider(ActivityManagerFactory.create(contextProvider));
    // Must follow experimentSettingsProvider and precede both guideNavigatorProvider and
    // navigator2Provider, which take it.
    this.navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(experimentSettingsProvider));
    this.guideNavigatorProvider =
        DoubleCheck.provider(GuideNavigatorFactory.create(navigatorProvider, guideCoreProvider));
    this.viewVisibilityProvider =
        DoubleCheck.provider(ViewVisibilityFactory.create());
    this.navigator2Provider =
        DoubleCheck.provider(
            NavigatorFactory2.create(navigatorProvider, guideNavigatorProvider));
    this.appSettingsProvider =
        DoubleCheck.provider(AppSettingsFactory.create(contextProvider));
    this.receiverProvider =
        DoubleCheck.provider(GcmReceiverFactory.create(builder.appModule));
    this.videoPlayerManagerProvider =
        DoubleCheck.provider(VideoPlayerManagerFactory.create(builder.guideCoreModule, guideCoreProvider));
    // BundleCacheFactory gets a no-op members injector, so no field injection is applied to the
    // BundleCache it builds.
    this.bundleCacheProvider =
        DoubleCheck.provider(
            BundleCacheFactory.create(MembersInjectors.<BundleCache>noOp()));
    // bundleCacheProvider is wrapped in DoubleCheck, so the BundleCache this factory reads is
    // built once and returned again on any later get().
    this.videoPresenterCacheProvider =
        DoubleCheck.provider(VideoPresenterCacheFactory.create(bundleCacheProvider));
    this.yConfigProvider =
        DoubleCheck.provider(YConfigFactory.create(builder.appModule));
    // PlaceholderFactory.create() is passed as is, and neither it nor the resulting provider is
    // wrapped in DoubleCheck.
    this.serviceRefreshOnResumeProvider =
        ServiceRefreshOnResumeFactory.createServiceRefreshOnResume(
            guideCoreProvider, PlaceholderFactory.create());
    this.startupTimerProvider =
        DoubleCheck.provider(
            StartupTimerFactory.create(telemetryTrackerProvider, contextProvider));
    // Copied into a final local so the anonymous provider below captures this module object
    // itself. Reassigning builder.appModule after construction does not change which module
    // creates the Analytics.
    final AppModule2 appModule = builder.appModule;
    // DoubleCheck makes createAnalytics() run once, on the first get(), and returns that same
    // Analytics afterwards. If it throws, nothing is stored and the next get() calls it again.
    this.analyticsProvider =
        DoubleCheck.provider(
            new Provider<Analytics>() {
              @Override
              public Analytics get() {
                return appModule.createAnalytics();
              }
            });
    // Takes eleven providers. Two of them, serviceRefreshOnResumeProvider and
    // playerControllerProvider, are uncached, so whatever GuideApplication gets from those two
    // comes from their factories rather than from a cache here.
    this.applicationInjector =
        GuideApplicationMembersInjector.create(
            guideCoreProvider,
            trackerProvider,
            appSettingsProvider,
            featureFlagsProvider,
            yConfigProvider,
            experimentSettingsProvider,
            receiverProvider,
            serviceRefreshOnResumeProvider,
            pushTopicRegistrarProvider,
            analyticsProvider,
            playerControllerProvider);
    // EpisodesViewHolder and DeepLinkActivity both take navigator2Provider, so they and
    // getNavigator() draw on one cached Navigator2.
    this.episodesViewHolderInjector =
        EpisodesViewHolderInjector.create(trackerProvider, navigator2Provider);
    this.deepLinkInjector =
        DeepLinkActivityMembersInjector.create(navigator2Provider, startupTimerProvider);
  }

  @Override
  public void injectGuideApplication(GuideApplication application) {
    // Each inject method only delegates, so what a target receives is fixed by the providers
    // passed to its injector in the constructor.
    applicationInjector.injectMembers(application);
  }

  @Override
  public void injectEpisodesViewHolder(EpisodesViewHolder instance) {
    episodesViewHolderInjector.injectMembers(instance);
  }

  @Override
  public void injectDeepLinkActivity(DeepLinkActivity instance) {
    deepLinkInjector.injectMembers(instance);
  }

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
    return playerControllerProvider.get();
  }

  @Override
  public Tracker getTracker() {
    return trackerProvider.get();
  }

  /**
   * The first call builds the client through OkHttpClientFactory; later calls return the instance
   * DoubleCheck kept.
   */
  @Override
  public OkHttpClient getHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public FeatureFlags getBuildFlags() {
    return featureFlagsProvider.get();
  }

  @Override
  public UserVoiceLauncher getUserVoiceLauncher() {
    return userVoiceLauncherProvider.get();
  }

  @Override
  public StartupTimer getStartupTimer() {
    return startupTimerProvider.get();
  }

  @Override
  public MemoryAwareTracker getMemoryAwareTracker() {
    return memoryAwareTrackerProvider.get();
  }

  @Override
  public ExperimentSettings getExperimentSettings() {
    return experimentSettingsProvider.get();
  }

  @Override
  public VideoPlayerManager getVideoPlayerManager() {
    return videoPlayerManagerProvider.get();
  }

  @Override
  public BcookieManager getBcookieManager() {
    return bcookieManagerProvider.get();
  }

  @Override
  public AppSettings getAppSettings() {
    return appSettingsProvider.get();
  }

  @Override
  public PushTopicRegistrar getPushTopicRegistrar() {
    return pushTopicRegistrarProvider.get();
  }

  @Override
  public ActivityManagerHolder getActivityManagerHolder() {
    return activityManagerHolderProvider.get();
  }

  /**
   * Returns the Navigator2, not the Navigator from navigatorProvider. No getter exposes that
   * Navigator; it reaches callers only through the factories behind guideNavigatorProvider and
   * navigator2Provider.
   */
  @Override
  public Navigator2 getNavigator() {
    return navigator2Provider.get();
  }

  @Override
  public ViewVisibility getViewVisibility() {
    return viewVisibilityProvider.get();
  }

  @Override
  public CookieStore getCookieStore() {
    return cookieStoreProvider.get();
  }

  @Override
  public VideoPresenterCache getVideoPresenterCache() {
    return videoPresenterCacheProvider.get();
  }

  /**
   * Plain holder with public fields and no checks. A field left null is passed on as null to every
   * factory create call that reads it.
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
