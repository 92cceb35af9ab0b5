/*
 * Holds the GuideApplication and builds the bootstrapping objects that the factory classes hand
 * out: analytics trackers, the push service, the user-voice launcher, feature flags, and the
 * shared Gson and telemetry instances. Instance methods need the stored application, while the
 * static ones take their inputs as arguments, so factories call the static ones on the class.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.Context;

import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.analytics.SnoopyAnalytics;
import com.yahoo.mobile.client.android.guide.navigation.UserVoiceInitializer;
import com.yahoo.mobile.client.android.guide.navigation.UserVoiceLauncher;
import com.yahoo.mobile.client.android.guide.tracking.SnoopyAnalyticsTracker;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import com.yahoo.platform.mobile.crt.service.push.PushConfig;
import com.yahoo.platform.mobile.crt.service.push.PushService;
import com.yahoo.platform.mobile.crt.service.push.PushServiceFactory;

/**
 * A module meant to provide the {@link GuideApplication} itself and required/useful
 * bootstrapping dependencies.
 */
public class AppModule2 {

    /**
     * Read directly by the factories: as the Context, for the cache directory, for local
     * broadcasts and for YConfigManager; it is fixed once the constructor runs.
     */
    final GuideApplication application;

    public AppModule2(GuideApplication application) {
        this.application = application;
    }

    /** Returns the shared {@link TelemetryTracker} instance. */
    static TelemetryTracker provideSettings(){
        // Hands back the singleton held in TelemetryTracker.InstanceHolder, so every call yields
        // the same object.
        return TelemetryTracker.InstanceHolder.INSTANCE;
    }

    /**
     * Builds a new SnoopyAnalyticsTracker on every call; both operands of the first comparison are
     * the same literal, so env ends as PRODUCTION.
     */
    Tracker createSnoopyTracker() {
        YSNSnoopy.YSNEnvironment env = YSNSnoopy.YSNEnvironment.DEVELOPMENT;
        if ("production".equals("production")) {
            env = YSNSnoopy.YSNEnvironment.PRODUCTION;
        } else if ("dogfood".equals("production")) {
            env = YSNSnoopy.YSNEnvironment.DOGFOOD;
        }
        return new SnoopyAnalyticsTracker(application, "SPACE_ID_PLACEHOLDER", "954000001",
                "API_KEY_PLACEHOLDER", env, "TRACKER_ID_PLACEHOLDER");
    }

    /** GuideApplication's Analytics field; a repeat start of the shared YSNSnoopy is ignored. */
    Analytics createAnalytics() {
        return new SnoopyAnalytics(application, "YOUR_PRODUCTION_SPACE_ID",
                "YOUR_DOGFOOD_SPACE_ID", "YOUR_APP_ID", YSNSnoopy.YSNEnvironment.PRODUCTION);
    }

    /**
     * Gets the push service from PushServiceFactory for the given context on the GCM messaging
     * channel.
     */
    static PushService createPushService(Context context) {
        return PushServiceFactory.getInstance(context,
                PushConfig.MessagingChannelType.GCM);
    }

    /**
     * Returns a new UserVoiceInitializer typed as UserVoiceLauncher on each call.
     */
    static UserVoiceLauncher createMetrics() {
        return new UserVoiceInitializer();
    }

    FeatureFlags createBuildFlags(){
        // Each flag compares two different literals, so isSubscribed, isPurchasable and isRentable
        // all return false.
        return new FeatureFlags(){
            @Override
            public boolean isSubscribed() {
                return "dogfood".equals("release");
            }

            @Override
            public boolean isPurchasable() {
                return "debug".equals("release");
            }

            @Override
            public boolean isRentable(){
                return "dogfood".equals("release") || "debug".equals("release");
            }

        };
    }

    /**
     * Returns the Gson held by GuideCore instead of building a new one.
     */
    static Gson provideGson(GuideCore client) {
        return client.getGson();
    }
}
