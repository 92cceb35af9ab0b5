/*
 * Creates the application-wide objects from the GuideApplication given to its constructor: the
 * context, analytics, an HTTP client with telemetry and Stetho hooks, the telemetry log, a config
 * manager, feature flags, a push service, a UserVoice controller and Gson. The HTTP client takes
 * the Stetho enabler and the telemetry log as parameters, so both must be obtained before it is
 * built. None of the methods caches its result.
 */
package com.yahoo.mobile.client.android.guide.inject;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.yahoo.android.yconfig.b_2;
import com.yahoo.mobile.client.android.guide.FeatureController;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.analytics.SnoopyAnalytics;
import com.yahoo.mobile.client.android.guide.drawer.GuideUserVoiceController;
import com.yahoo.mobile.client.android.guide.drawer.UserVoiceController;
import com.yahoo.mobile.client.android.guide.stetho.StethoController;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.telemetry.TelemetryLog;
import com.yahoo.mobile.client.share.yokhttp.TelemetryLogInterceptor;
import com.yahoo.mobile.client.share.yokhttp.YOkHttp;
import com.yahoo.platform.mobile.crt.service.push.l;
import com.yahoo.platform.mobile.crt.service.push.m;
import com.yahoo.platform.mobile.crt.service.push.o;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApplicationModule {

    /**
     * The application serves as the Context returned by provideContext and as the argument for
     * analytics, the telemetry interceptor, the config manager and the Stetho setup.
     */
    private final GuideApplication application;

    public ApplicationModule(GuideApplication application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }

    Analytics provideAnalytics() {
        // Pick the analytics environment from the build type
        YSNSnoopy.YSNEnvironment env = YSNSnoopy.YSNEnvironment.DEVELOPMENT;
        // With these literals the first comparison is true, so env ends as PRODUCTION and the
        // DOGFOOD branch is never reached.
        if ("production".equals("production")) {
            env = YSNSnoopy.YSNEnvironment.PRODUCTION;
        } else if ("dogfood".equals("production")) {
            env = YSNSnoopy.YSNEnvironment.DOGFOOD;
        }

        return new SnoopyAnalytics(application, "YOUR_PRODUCTION_SPACE_ID",
                "YOUR_DOGFOOD_SPACE_ID", "YOUR_APP_ID", env);
    }

    OkHttpClient provideOkHttpClient(GuideApplication.StethoEnabler stethoEnabler, TelemetryLog telemetryLog) {
        List<Interceptor> interceptors = new ArrayList<>();
        // This interceptor wraps the application and the given telemetry log, and it is the only
        // entry in the list passed to YOkHttp.a.
        Interceptor interceptor = TelemetryLogInterceptor.a(application, telemetryLog, 2);
        interceptors.add(interceptor);

        OkHttpClient client =  YOkHttp.a(interceptors);

        // A connection attempt gives up after 10 seconds, while a read may wait up to 45 seconds,
        // for example on a slow response stream.
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(45, TimeUnit.SECONDS);

        // This runs after the timeouts are set, so the enabler receives the client with those
        // values already applied.
        stethoEnabler.configureClient(client);

        return client;
    }

    TelemetryLog provideTelemetryLog() {
        return TelemetryLog.a();
    }

    b_2 provideConfigManager() {
        return b_2.a(application);
    }

    GuideApplication.StethoEnabler provideStethoEnabler() {
        GuideApplication.StethoEnabler stethoEnabler = new StethoController();
        // The enabler is initialized with the application before it is returned, so every consumer
        // gets one that has already been set up.
        stethoEnabler.initialize(application);
        return stethoEnabler;
    }

    FeatureController provideFeatureController() {
        // The flags are fixed for each instance: rating, refresh, CRT sign-in and feedback return
        // false, while featured content and sharing return true.
        return new FeatureController() {
            @Override
            public boolean isRatingEnabled() {
                // Two different literals are compared, so this returns false.
                return "dogfood".equals("release");
            }

            @Override
            public boolean isRefreshEnabled() {
                return false;
            }

            @Override
            public boolean isFeaturedEnabled() {
                return true;
            }

            @Override
            public boolean isCrtSignInEnabled() {
                return false;
            }

            @Override
            public boolean isFeedbackEnabled() {
                return false;
            }

            @Override
            public boolean isShareEnabled() {
                return true;
            }
        };
    }

    l provideCrtPushService(Context context) {
        // Builds the push service for the given context, selecting the GCM constant.
        return o.a(context, m.b_2.GCM);
    }

    UserVoiceController provideUserVoiceController() {
        return new GuideUserVoiceController();
    }

    /**
     * Each call returns a new Gson with default settings.
     */
    Gson provideGson() { return new Gson(); }
}
