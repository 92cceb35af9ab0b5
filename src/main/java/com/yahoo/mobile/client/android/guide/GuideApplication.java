/*
 * Builds the process-wide dependency component at startup, injects this application's fields from
 * it, and then sets things up in this order: crash reporting, analytics, remote config, push
 * topics, first-launch flags and the video SDK. The component and the application instance live in
 * static fields read through getAppComponent, getComponent and getInstance, and they are null
 * until onCreate has run. Remote config is applied twice: once from the current reader, and again
 * in onFetchFinished, which also rebuilds the player controller's sampling subscription.
 * firstLaunchPending is set here and cleared by the home screen's onResume.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.yahoo.android.yconfig.ConfigError;
import com.yahoo.android.yconfig.ConfigListener;
import com.yahoo.android.yconfig.ConfigReader;
import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.injection.AppComponent2;
import com.yahoo.mobile.client.android.guide.injection.AppComponent3;
import com.yahoo.mobile.client.android.guide.injection.AppModule2;
import com.yahoo.mobile.client.android.guide.injection.GuideCoreModule;
import com.yahoo.mobile.client.android.guide.player.DebouncedOnSubscribe;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.player.PlayerController$1;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar;
import com.yahoo.mobile.client.android.guide.push.PushMessageCallback;
import com.yahoo.mobile.client.android.guide.receiver.GcmRegistrationReceiver;
import com.yahoo.mobile.client.android.guide.services.ServiceRefreshOnResume;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.support.NetworkUtils;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.yvideosdk.AdSdkInitializer;
import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.di2.AppModule;
import com.yahoo.mobile.client.android.yvideosdk.di2.ProvidersModule;
import com.yahoo.mobile.client.android.yvideosdk.listeners.callbacks.ActivityLifecycleTracker;
import com.yahoo.mobile.client.android.yvideosdk.listeners.callbacks.ConfigurationListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.callbacks.NetworkChangeReceiver;
import com.yahoo.mobile.client.android.yvideosdk.listeners.callbacks.VolumeChangeReceiver;
import com.yahoo.mobile.client.share.apps.ApplicationBase;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;
import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import com.squareup.leakcanary.RefWatcher;

import dagger.internal.Preconditions;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Application life cycle hooker. Used to set up dependency injection whenever the app starts.
 */
public class GuideApplication extends ApplicationBase {

    /**
     * Assigned at the start of onCreate, so any code that runs afterwards can call getInstance.
     */
    private static GuideApplication instance;
    /**
     * Built once in onCreate. Both getAppComponent and getComponent return this same object.
     */
    private static AppComponent3 appComponent;

    @Inject GuideCore core;
    @Inject Tracker searchManager;
    @Inject AppSettings preferences;
    @Inject FeatureFlags userManager;
    @Inject YConfigManager configManager;
    @Inject ExperimentSettings sessionManager;
    @Inject GcmRegistrationReceiver receiver;
    @Inject ServiceRefreshOnResume lifecycleCallbacks;
    @Inject PushTopicRegistrar prefetcher;
    @Inject Analytics analytics;
    @Inject PlayerController telemetry;
    /**
     * Package-private so the home activity can clear it after its first resume. It is set to true
     * below when the stored services-checked flag reads false.
     */
    boolean firstLaunchPending;

    /**
     * Startup timer from the component: startTime is stamped before injection, and reported is set
     * on a first install.
     */
    private StartupTimer appState;

    @Override public void onCreate() {
        super.onCreate();
        RefWatcher squareupInstance = RefWatcher.DISABLED;
        instance = this;

        AppComponent2.Builder builder = AppComponent2.builder();
        builder.appModule = Preconditions.checkNotNull(new AppModule2(this));
        if (builder.appModule == null) {
            throw new IllegalStateException(AppModule2.class.getCanonicalName() + " must be set");
        }
        // The core module is filled with a default when absent, while the app module is required
        // and checked above.
        if (builder.guideCoreModule == null) {
            builder.guideCoreModule = new GuideCoreModule();
        }
        appComponent = new AppComponent2(builder, (byte) 0);

        // The timer is taken from the component and stamped before injection, so the measured
        // start covers injection and all the setup that follows.
        appState = appComponent.getStartupTimer();

        appState.startTime = StartupTimer.now();
        appComponent.injectGuideApplication(this);

        //Set up crash logging
        YCrashManager.initialize(this, "YOUR_CRASH_MANAGER_APP_ID", true /* logAllUncaughtExceptions */);

        //Set up analytics.
        searchManager.trackAppStart();

        // Current config values are applied now, and again in onFetchFinished() once loading finishes.
        sessionManager.applyConfig(configManager.getReader(ConfigReader.LoadMode.PRIMARY_THEN_FALLBACK));

        // The listener is set before fetch() is called below, so that fetch's success, error and
        // finish callbacks reach it.
        configManager.setListener(new ConfigListener() {
            @Override public final void onFetchSucceeded() {
                Log.debug("ConfigManager", "Config is loaded.");
            }

            @Override public final void onFetchError(final ConfigError configError) {
                Log.debug("ConfigManager", "Unable to load config " + configError.code.message);
            }

            @Override public final void onFetchFinished() {
                Log.debug("ConfigManager", "Config setup finished.");
                final ConfigReader reader = configManager.getReader(ConfigReader.LoadMode.PRIMARY_THEN_FALLBACK);
                // Telemetry is loaded only when the flag is true; a missing key reads as false.
                if (reader.getBoolean("track_telemetry", false)) {
                    TelemetryTracker.InstanceHolder.INSTANCE.loadEnabled(getApplicationContext());
                }
                // Read from the default reader, not the primary-then-fallback reader used
                // elsewhere. The controller is suspended when either this flag or isRentable is
                // true.
                final boolean connectEnabled = configManager.getDefaultReader().getBoolean("enable_yvg_connect", false);
                telemetry.setSuspended(userManager.isRentable() || connectEnabled);
                PlayerController controller = telemetry;
                Context applicationContext = getApplicationContext();
                // Sampling window, 1000 when the key is missing. It is passed both to the
                // debouncing source and to the subscriber.
                int sampleWindow = reader.getInt("connect_sample_window", 1000);
                // Wi-Fi state is captured once, when the config arrives, and handed to the
                // subscriber as a fixed value.
                boolean wifi = NetworkUtils.isWifi(applicationContext);
                // Reset before subscribing: an earlier sampling subscription is ended, so its samples
                // do not reach the new subscription.
                if (controller.pendingSubscription != null) {
                    controller.pendingSubscription.unsubscribe();
                }
                // Samples from the connect SDK are debounced over the window and delivered on the
                // main thread.
                controller.pendingSubscription = Observable.create(new DebouncedOnSubscribe(controller.connectSdk, sampleWindow))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PlayerController$1(controller, sampleWindow, wifi));
                // Second application of the config, now with the fetched values.
                sessionManager.applyConfig(reader);
            }
        });
        configManager.fetch();
        // Registers the injected callbacks for the lifecycle of every activity in the process.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        PushTopicRegistrar registrar = this.prefetcher;
        // Registers push topics, then watches topics with a callback that holds the registrar.
        registrar.registerTopics(false);
        registrar.pushClient.watchTopics(null, new PushMessageCallback(registrar));
        // Initial suspension depends on isRentable alone; onFetchFinished may suspend it later
        // when the connect flag is on.
        telemetry.setSuspended(userManager.isRentable());
        // A missing key reads as true, so only the first run after install takes this branch. The
        // key is then written as false with apply().
        boolean first = preferences.prefs.getBoolean("key_first_install", true);
        if (first) {
            appState.reported = true;
            preferences.prefs.edit().putBoolean("key_first_install", false).apply();
            core.enableTopServicesOnFirstLaunch();
            preferences.setServicesChecked(false);
        }

        // Filled only when absent, with !first. On a first install the branch above has already
        // called setServicesChecked(false); on an older install without the key it is set to true.
        if (!preferences.prefs.contains("key_services_checked")) {
            preferences.setServicesChecked(!first);
        }
        final boolean checkedServices = preferences.prefs.getBoolean("key_services_checked", false);
        // A false or missing value raises firstLaunchPending, which makes the home screen open the
        // services screen on its first connected resume.
        if (!checkedServices) {
            firstLaunchPending = true;
        }

        // Reports the installed services as a comma-separated list.
        searchManager.trackPlayersDetected(core.getInstalledServicesCsv());

        SdkCore sdk = SdkCore.getInstance();
        Application app = this;
        // The video SDK is set up once per process. A second attempt only reports an event in the
        // else branch.
        if (!sdk.initialized) {
            com.yahoo.mobile.client.android.yvideosdk.di.DaggerAppComponent.Builder sdkBuilder =
                    com.yahoo.mobile.client.android.yvideosdk.di.DaggerAppComponent.builder();
            sdkBuilder.appModule = Preconditions.checkNotNull(new AppModule(sdk, app));
            if (sdkBuilder.appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (sdkBuilder.providersModule == null) {
                sdkBuilder.providersModule = new ProvidersModule();
            }
            sdk.appComponents = new com.yahoo.mobile.client.android.yvideosdk.di.DaggerAppComponent(sdkBuilder, (byte) 0);
            YConfigManager yConfig = YConfigManager.getInstance(app);

            // Client info and the listeners below are registered only while clientInfo is null, so
            // they are not registered twice.
            if (sdk.clientInfo == null) {
                SdkCore.setCrashTags();
                sdk.clientInfo = new ClientInfo(app);
                ClientInfo clientInfo = sdk.clientInfo;
                if (!TextUtils.isEmpty("video-guide")) {
                    clientInfo.locale = "video-guide";
                }
                if (!TextUtils.isEmpty("smartphone-app")) {
                    clientInfo.clientType = "smartphone-app";
                }
                clientInfo.cookiesEnabled = false;
                app.registerActivityLifecycleCallbacks(
                    new ActivityLifecycleTracker(sdk.viewBindings, sdk.screenTokens, sdk.screenStates));
                app.registerComponentCallbacks(new ConfigurationListener(sdk.lifecycleObservers.liveElements()));
                // The connectivity and volume receivers both forward to the SDK's live lifecycle
                // observers.
                app.registerReceiver(new NetworkChangeReceiver(sdk.lifecycleObservers.liveElements()),
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                app.registerReceiver(new VolumeChangeReceiver(sdk.lifecycleObservers.liveElements()),
                    new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
                app.registerActivityLifecycleCallbacks(sdk.appComponents.getLightboxComponent());
                yConfig.putAttribute("vsdk-android", "5.6.1");
            }
            StringBuffer errorMsg = new StringBuffer("Failed to load video with reason: ");
            if (TextUtils.isEmpty("smartphone-app")) {
                errorMsg.append("Invalid devType: ");
                errorMsg.append(-456);
                sdk.reportAndThrow("video-guide", errorMsg.toString(), 29);
            }

            if (TextUtils.isEmpty("video-guide")) {
                sdk.reportAndThrow("video-guide", errorMsg.append("Invalid siteId: ").append("video-guide").toString(), 28);
            }

            // The flag is set before AdSdkInitializer is posted, so it runs later on the SDK
            // handler, not inside this onCreate.
            sdk.initialized = true;
            sdk.handler.post(new AdSdkInitializer(sdk));
        } else {
            sdk.reportEvent("video-guide",
                    String.format("VideoSDK already initialized, trying to re-init with siteId=%s, yvapId=%d, devType=%s",
                    "video-guide", Integer.valueOf(-456), "smartphone-app"), 27);
        }

    }

    /**
     * Returns the component built in onCreate, or null before it has run.
     */
    public static AppComponent3 getAppComponent() {
        return appComponent;
    }

    /**
     * Gets the singleton instance of the GuideApplication.
     *
     * @return Singleton instance of the GuideApplication.
     */
    public static GuideApplication getInstance() {
        return instance;
    }

    public static AppComponent3 getComponent() {
        return appComponent;
    }

    public interface ComponentSet {
    }

    public interface FeedbackEnabler {
        void enable(Application app, String apiBucket);
    }

    /**
     * Two-step hook: initialize with this application, then configureClient on an OkHttp client.
     */
    public interface StethoEnabler {
        void initialize(GuideApplication application);

        void configureClient(okhttp3.OkHttpClient httpClient);
    }

}
