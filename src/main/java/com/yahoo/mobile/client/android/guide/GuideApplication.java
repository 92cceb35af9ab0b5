package com.yahoo.mobile.client.android.guide;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.injection.AppComponent2;
import com.yahoo.mobile.client.android.guide.injection.AppComponent3;
import com.yahoo.mobile.client.android.guide.injection.AppModule2;
import com.yahoo.mobile.client.android.guide.injection.GuideCoreModule;
import com.yahoo.mobile.client.android.guide.player.DebouncedOnSubscribe;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.player.PlayerController$1;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar$2;
import com.yahoo.mobile.client.android.guide.receiver.GcmRegistrationReceiver;
import com.yahoo.mobile.client.android.guide.services.ServiceRefreshOnResume;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.support.NetworkUtils;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.yvideosdk.ad;
import com.yahoo.mobile.client.android.yvideosdk.ad$1;
import com.yahoo.mobile.client.android.yvideosdk.ae;
import com.yahoo.mobile.client.android.yvideosdk.di2.y;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;
import com.yahoo.mobile.client.share.logging.Log;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Application life cycle hooker. Used to set up dependency injection whenever the app starts.
 */
public class GuideApplication extends com.yahoo.mobile.client.share.a.a_2 {

    /**
     * Set in onCreate; getInstance returns null until Application.onCreate has run.
     */
    private static GuideApplication instance;
    /**
     * Built once per process in onCreate; getAppComponent and getComponent return the same object.
     */
    private static AppComponent3 appComponent;

    @Inject GuideCore core;
    @Inject Tracker searchManager;
    @Inject AppSettings preferences;
    @Inject FeatureFlags userManager;
    @Inject com.yahoo.android.yconfig.b_2 configManager;
    @Inject ExperimentSettings sessionManager;
    @Inject GcmRegistrationReceiver receiver;
    @Inject ServiceRefreshOnResume lifecycleCallbacks;
    @Inject PushTopicRegistrar prefetcher;
    @Inject Analytics analytics;
    @Inject PlayerController telemetry;
    boolean firstLaunchPending;

    private StartupTimer appState;

    @Override public void onCreate() {
        super.onCreate();
        com.squareup.a.a_2 squareupInstance = com.squareup.a.a_2.a;
        // Assigned before anything else so getInstance is non-null for the rest of onCreate.
        instance = this;

        AppComponent2.Builder builder = AppComponent2.builder();
        builder.appModule = a.a.d_2.a(new AppModule2(this));
        if (builder.appModule == null) {
            throw new IllegalStateException(AppModule2.class.getCanonicalName() + " must be set");
        }
        // GuideCoreModule is created by default when the builder has none.
        if (builder.guideCoreModule == null) {
            builder.guideCoreModule = new GuideCoreModule();
        }
        appComponent = new AppComponent2(builder, (byte) 0);

        appState = appComponent.getTracker();

        // Start time is taken before injection, so injection counts towards the startup
        // measurement.
        appState.startTime = StartupTimer.now();
        appComponent.injectGuideApplication(this);

        //Set up crash logging
        YCrashManager.initialize(this, "YOUR_CRASH_MANAGER_APP_ID", true /* logAllUncaughtExceptions */);

        //Set up analytics.
        searchManager.start();

        // Current config values are applied now, and again in b() once loading finishes.
        sessionManager.applyConfig(configManager.a(com.yahoo.android.yconfig.a_2.a_3.b));

        configManager.a(new com.yahoo.android.yconfig.d_2() {
            @Override public final void a() {
                Log.b("ConfigManager", "Config is loaded.");
            }

            @Override public final void a(final com.yahoo.android.yconfig.c_2 configError) {
                Log.b("ConfigManager", "Unable to load config " + configError.b.d);
            }

            @Override public final void b() {
                Log.b("ConfigManager", "Config setup finished.");
                final com.yahoo.android.yconfig.a_2 reader = configManager.a(com.yahoo.android.yconfig.a_2.a_3.b);
                // Defaults to false when the key is missing.
                if (reader.a("track_telemetry", false)) {
                    com.yahoo.mobile.client.share.c.c_2.a_2.a.a(getApplicationContext());
                }
                final boolean connectEnabled = configManager.b().a("enable_yvg_connect", false);
                // This call, made when config setup finishes, also honours enable_yvg_connect; the
                // call after topic registration uses isRentable alone.
                telemetry.setSuspended(userManager.isRentable() || connectEnabled);
                PlayerController controller = telemetry;
                Context applicationContext = getApplicationContext();
                // Defaults to 1000 when the key is missing.
                int sampleWindow = reader.a("connect_sample_window", 1000);
                // Read once, so the subscription keeps this Wi-Fi state for its whole life.
                boolean wifi = NetworkUtils.isWifi(applicationContext);
                // Reset before subscribing so samples taken before this setup do not reach the new
                // subscription.
                controller.sampler.reset();
                controller.subscription = Observable.create(new DebouncedOnSubscribe(controller.sampler, sampleWindow))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PlayerController$1(controller, sampleWindow, wifi));
                sessionManager.applyConfig(reader);
            }
        });
        // Callbacks are registered before loading starts, so no completion is missed.
        configManager.a();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        PushTopicRegistrar registrar = this.prefetcher;
        registrar.registerTopics(false);
        registrar.topicClient.query(null, new PushTopicRegistrar$2(registrar));
        telemetry.setSuspended(userManager.isRentable());
        // Defaults to true, so a fresh install sees true once and the flag is written false
        // straight after.
        boolean first = preferences.sharedPreferences.getBoolean("key_first_install", true);
        if (first) {
            appState.reported = true;
            preferences.sharedPreferences.edit().putBoolean("key_first_install", false).apply();
            core.enableTopServicesOnFirstLaunch();
            preferences.setServicesChecked(false);
        }

        // On a non-first launch with no key, it is stored as true, so only a first install sets
        // firstLaunchPending.
        if (!preferences.sharedPreferences.contains("key_services_checked")) {
            preferences.setServicesChecked(!first);
        }
        final boolean checkedServices = preferences.sharedPreferences.getBoolean("key_services_checked", false);
        if (!checkedServices) {
            // FeedActivity.onResume reads this flag and clears it.
            firstLaunchPending = true;
        }

        searchManager.trackScreen(core.getInstalledServicesCsv());

        ad sdk = ad.a();
        Application app = this;
        // Setup runs once per SDK instance; a second attempt only logs.
        if (!sdk.a) {
            com.yahoo.mobile.client.android.yvideosdk.c.b_2.a_2 sdkBuilder =
                    com.yahoo.mobile.client.android.yvideosdk.c.b_2.a();
            sdkBuilder.a = a.a.d_2.a(new y(sdk, app));
            if (sdkBuilder.a == null) {
                throw new IllegalStateException(y.class.getCanonicalName() + " must be set");
            }
            if (sdkBuilder.b == null) {
                sdkBuilder.b = new com.yahoo.mobile.client.android.yvideosdk.i.a_2();
            }
            sdk.g = new com.yahoo.mobile.client.android.yvideosdk.c.b_2(sdkBuilder, (byte) 0);
            com.yahoo.android.yconfig.b_2 yConfig = com.yahoo.android.yconfig.b_2.a(app);

            if (sdk.f == null) {
                ad.d();
                sdk.f = new ae(app);
                ae clientInfo = sdk.f;
                if (!TextUtils.isEmpty("video-guide")) {
                    clientInfo.c = "video-guide";
                }
                if (!TextUtils.isEmpty("smartphone-app")) {
                    clientInfo.e = "smartphone-app";
                }
                clientInfo.f = false;
                app.registerActivityLifecycleCallbacks(
                    new com.yahoo.mobile.client.android.yvideosdk.b.a.a_2(sdk.b, sdk.c, sdk.d));
                app.registerComponentCallbacks(new com.yahoo.mobile.client.android.yvideosdk.b.a.b_2(sdk.e.a()));
                app.registerReceiver(new com.yahoo.mobile.client.android.yvideosdk.b.a.c_2(sdk.e.a()),
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                app.registerReceiver(new com.yahoo.mobile.client.android.yvideosdk.b.a.d_2(sdk.e.a()),
                    new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
                app.registerActivityLifecycleCallbacks(sdk.g.k());
                yConfig.a("vsdk-android", "5.6.1");
            }
            StringBuffer errorMsg = new StringBuffer("Failed to load video with reason: ");
            if (TextUtils.isEmpty("smartphone-app")) {
                errorMsg.append("Invalid devType: ");
                errorMsg.append(-456);
                sdk.b("video-guide", errorMsg.toString(), 29);
            }

            if (TextUtils.isEmpty("video-guide")) {
                sdk.b("video-guide", errorMsg.append("Invalid siteId: ").append("video-guide").toString(), 28);
            }

            // Set only after setup completes, so an exception above leaves the SDK uninitialized.
            sdk.a = true;
            sdk.h_3.post(new ad$1(sdk));
        } else {
            sdk.a("video-guide",
                    String.format("VideoSDK already initialized, trying to re-init with siteId=%s, yvapId=%d, devType=%s",
                    "video-guide", Integer.valueOf(-456), "smartphone-app"), 27);
        }

    }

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

}
