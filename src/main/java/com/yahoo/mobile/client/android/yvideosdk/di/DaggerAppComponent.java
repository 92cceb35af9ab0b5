/*
 * Builds the app-level object graph from an AppModule and a ProvidersModule held on a Builder. The
 * constructor runs initialize once, which wires every factory to the providers it needs, so the
 * order of assignments mirrors the dependency chain. Each getter then reads one provider, and most
 * of those providers are wrapped so the object is built on first request and reused afterwards.
 * Player subcomponents are inner instances that reuse these providers and add one per-subcomponent
 * binding built from a NetworkModule.
 */
package com.yahoo.mobile.client.android.yvideosdk.di;

import dagger.internal.DoubleCheck;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.yahoo.mobile.client.android.yvideosdk.AppContextHolder;
import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.FragmentMembersInjector;
import com.yahoo.mobile.client.android.yvideosdk.PlayerSink;
import com.yahoo.mobile.client.android.yvideosdk.PlaylistLoader;
import com.yahoo.mobile.client.android.yvideosdk.PlaylistLoaderMembersInjector;
import com.yahoo.mobile.client.android.yvideosdk.AudioFocusManager;
import com.yahoo.mobile.client.android.yvideosdk.VideoToolbox;
import com.yahoo.mobile.client.android.yvideosdk.PopOutManagerFactory;
import com.yahoo.mobile.client.android.yvideosdk.ads.AdResponseValidator;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManagerMembersInjector;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger;
import com.yahoo.mobile.client.android.yvideosdk.comscore.ComScoreReporter;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.di2.AppConfigFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.AppModule;
import com.yahoo.mobile.client.android.yvideosdk.di2.AnalyticsFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.AdManagerFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.ApplicationFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.ClientConfigFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.ConnectivityManagerFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.ContextFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.DeviceInfoFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.FeatureTogglesFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.NetworkClientFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.NetworkClientFactory2;
import com.yahoo.mobile.client.android.yvideosdk.di2.NetworkModule;
import com.yahoo.mobile.client.android.yvideosdk.di2.NetworkRequestFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.NetworkStackFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.OkHttpClientFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.PlayerConfigFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.ProvidersModule;
import com.yahoo.mobile.client.android.yvideosdk.di2.ResourceHelperFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.SessionStoreFactory;
import com.yahoo.mobile.client.android.yvideosdk.util.capabilities.CaptionSettings;
import com.yahoo.mobile.client.android.yvideosdk.network.NetworkPlaceholder;
import com.yahoo.mobile.client.android.yvideosdk.network.SapiRequestBuilder;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoOkHttp;
import com.yahoo.mobile.client.android.yvideosdk.player.SettingsHolder;
import com.yahoo.mobile.client.android.yvideosdk.player.VideoCacheManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Every field is assigned exactly once in initialize. All except the two MembersInjector fields
  // wrap their factory in DoubleCheck, so the first get() builds the object and later calls return
  // that same instance for the life of this component.
  private Provider<Context> contextProvider;

  private Provider<NetworkPlaceholder> placeholderProvider;

  private Provider<SapiRequestBuilder> networkClientProvider;

  // Holds the ConfigManager. Other bindings read it: the network client, analytics, HTTP client
  // and settings holder here, plus every player subcomponent.
  private Provider<ConfigManager> databaseProvider;

  private MembersInjector<PlaylistLoader> playlistLoaderInjector;

  private Provider<AnalyticsLogger> adsProvider;

  private Provider<ClientInfo> sessionProvider;

  private Provider<CaptionSettings> cacheProvider;

  private Provider<AppContextHolder> settingsProvider;

  private Provider<AdResponseValidator> adsSettingsProvider;

  private MembersInjector<AutoPlayManager< Presentation>> autoPlayInjector;

  private Provider<ConnectivityManager> connectivityProvider;

  private Provider<Application> applicationProvider;

  private Provider<YVideoOkHttp> httpClientProvider;

  private Provider<SettingsHolder> settingsHolderProvider;

  private Provider<VideoRequests> networkServiceProvider;

  private Provider<AudioFocusManager> audioFocusProvider;

  private Provider<PlayerSink> lightboxProvider;

  private Provider<VideoCacheManager> cacheManagerProvider;

  // Public entry point that takes a filled Builder. The byte argument is ignored and only
  // separates this signature from the private constructor.
  public DaggerAppComponent(Builder builder, byte unused) {
    this(builder);
  }

  private DaggerAppComponent(Builder builder) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null builder fails
    // inside initialize when its module fields are read.
    assert builder != null;
    initialize(builder);
  }

  // Returns an empty Builder; the caller must set appModule and providersModule before passing it
  // to the constructor, because initialize reads both at once.
  public static Builder builder() {
    return new Builder((byte) 0);
  }

  // Each factory receives the provider fields as they are at that moment, so a provider must be
  // assigned before any line that passes it. For example, moving the context assignment below the
  // ConfigManager one would hand AppConfigFactory a null provider.
  private void initialize(final Builder builder) {
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.databaseProvider = DoubleCheck.provider(AppConfigFactory.create(
        builder.providersModule, contextProvider));
    this.networkClientProvider = DoubleCheck.provider(NetworkStackFactory.create(
        builder.providersModule, contextProvider, databaseProvider));
    this.cacheProvider = DoubleCheck.provider(FeatureTogglesFactory.create(
        builder.providersModule));
    this.settingsProvider = DoubleCheck.provider(ResourceHelperFactory.create(
        builder.providersModule, contextProvider));
    this.adsProvider = DoubleCheck.provider(AnalyticsFactory.create(builder.providersModule, databaseProvider));
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder.appModule));
    // ClientInfo depends on the Application provider, so applicationProvider is assigned just
    // before it, and both come before the HTTP client that needs ClientInfo.
    this.sessionProvider = DoubleCheck.provider(PlayerConfigFactory.create(
        builder.providersModule, applicationProvider));
    this.adsSettingsProvider = DoubleCheck.provider(AdManagerFactory.create(builder.providersModule));
    // The HTTP client needs context, ConfigManager and ClientInfo, so all three must already be
    // assigned here.
    this.httpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(
        builder.providersModule, contextProvider, databaseProvider, sessionProvider));
    this.lightboxProvider = DoubleCheck.provider(PopOutManagerFactory.create(contextProvider));
    this.connectivityProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(
        builder.appModule, contextProvider));
    this.settingsHolderProvider = DoubleCheck.provider(SessionStoreFactory.create(
        builder.providersModule, databaseProvider));
    this.placeholderProvider = DoubleCheck.provider(NetworkClientFactory.create(
        builder.providersModule));
    // VideoRequests combines the placeholder and network-client providers, so it must follow both
    // and precede the two injectors that read it.
    this.networkServiceProvider = DoubleCheck.provider(NetworkRequestFactory.create(
        builder.providersModule, placeholderProvider, networkClientProvider));
    this.cacheManagerProvider = DoubleCheck.provider(ClientConfigFactory.create(
        builder.appModule));
    // These injectors are not scoped. Each inject call sets members on the passed instance from
    // networkServiceProvider, so every injected AutoPlayManager and PlaylistLoader shares one
    // VideoRequests.
    this.autoPlayInjector = AutoPlayManagerMembersInjector.create(networkServiceProvider);
    this.playlistLoaderInjector = PlaylistLoaderMembersInjector.create(networkServiceProvider);
    // Assigned last because only player subcomponents read it, and those can only be created after
    // construction finishes.
    this.audioFocusProvider = DoubleCheck.provider(DeviceInfoFactory.create(builder.providersModule, contextProvider));
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public SapiRequestBuilder getNetworkClient() {
    return networkClientProvider.get();
  }

  @Override
  public ConfigManager getConfigManager() {
    return databaseProvider.get();
  }

  @Override
  public CaptionSettings getCaptionSettings() {
    return cacheProvider.get();
  }

  @Override
  public AppContextHolder getAppContextHolder() {
    return settingsProvider.get();
  }

  @Override
  public AnalyticsLogger getAnalyticsLogger() {
    return adsProvider.get();
  }

  @Override
  public ClientInfo getSettingsAds() {
    return sessionProvider.get();
  }

  @Override
  public AdResponseValidator getAdResponseValidator() {
    return adsSettingsProvider.get();
  }

  // The first call builds the HTTP client and any of its dependencies not yet built (context,
  // ConfigManager, Application, ClientInfo); later calls return the cached instance.
  @Override
  public YVideoOkHttp getHttpClient() {
    return httpClientProvider.get();
  }

  @Override
  public PlayerSink getLightboxComponent() {
    return lightboxProvider.get();
  }

  @Override
  public VideoRequests getNetworkService() {
    return networkServiceProvider.get();
  }

  @Override
  public VideoCacheManager getVideoCacheManager() {
    return cacheManagerProvider.get();
  }

  @Override
  public void injectPresenter(AutoPlayManager< Presentation> instance) {
    autoPlayInjector.injectMembers(instance);
  }

  @Override
  public void injectSession(PlaylistLoader instance) {
    playlistLoaderInjector.injectMembers(instance);
  }

  // Two calls give two subcomponents with separate ComScoreReporter instances, but both share this
  // component's scoped objects.
  @Override
  public PlayerSubcomponent createPlayerSubcomponent(NetworkModule networkModule) {
    return new PlayerSubcomponentImpl(networkModule);
  }

  // Non-static inner class, so it reads the parent's provider fields through
  // DaggerAppComponent.this instead of copying them.
  private final class PlayerSubcomponentImpl implements PlayerSubcomponent {
    private final NetworkModule networkModule;

    private Provider<ComScoreReporter> dataProvider;

    private MembersInjector<VideoToolbox> videoToolboxInjector;

    private PlayerSubcomponentImpl(NetworkModule networkModule) {
      // A null module is rejected here with a NullPointerException before any provider is created.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      initialize(networkModule);
    }

    private void initialize(final NetworkModule networkModule) {
      // Scoped to this subcomponent only: one ComScoreReporter per subcomponent, built from its
      // NetworkModule and the parent's ConfigManager.
      this.dataProvider = DoubleCheck.provider(NetworkClientFactory2.create(
          networkModule, DaggerAppComponent.this.databaseProvider));
      // Apart from dataProvider, every argument is a parent provider, so VideoToolbox instances
      // injected through different subcomponents share those objects.
      this.videoToolboxInjector = FragmentMembersInjector.create(
          DaggerAppComponent.this.databaseProvider,
          DaggerAppComponent.this.adsProvider,
          DaggerAppComponent.this.sessionProvider,
          DaggerAppComponent.this.cacheProvider,
          DaggerAppComponent.this.adsSettingsProvider,
          DaggerAppComponent.this.audioFocusProvider,
          dataProvider,
          DaggerAppComponent.this.settingsHolderProvider,
          DaggerAppComponent.this.networkServiceProvider);
    }

    @Override
    public void inject(VideoToolbox fragment) {
      videoToolboxInjector.injectMembers(fragment);
    }
  }

  // Plain holder with public fields and no validation. Outside the package the only way to get one
  // is builder(), since the no-arg constructor is private.
  public static final class Builder {
    public AppModule appModule;

    public ProvidersModule providersModule;

    Builder(byte unused) {
      this();
    }

    private Builder() {}
  }
}
