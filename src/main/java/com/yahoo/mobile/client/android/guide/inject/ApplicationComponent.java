/*
 * Lists the application-wide objects the graph exposes, among them the context, GuideCore,
 * analytics, the HTTP client, Gson, feature flags and several controllers, and declares injection
 * into GuideApplication and ViewEpisodesModule. Many of these types, such as Analytics,
 * FeatureController and NavigationFacade, also appear on ActivityComponent. Unlike that interface,
 * it carries no scope annotation.
 */
package com.yahoo.mobile.client.android.guide.inject;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.yahoo.mobile.client.android.guide.FeatureController;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.analytics.ColdStartReporter;
import com.yahoo.mobile.client.android.guide.analytics.RefreshReporter;
import com.yahoo.mobile.client.android.guide.detail.ViewEpisodesModule;
import com.yahoo.mobile.client.android.guide.drawer.UserVoiceController;
import com.yahoo.mobile.client.android.guide.notification.GuideNotificationManager;
import com.yahoo.mobile.client.android.guide.utils.KillSwitchController;
import com.yahoo.mobile.client.android.guide.utils.LowRamDetector;
import com.yahoo.mobile.client.android.guide.utils.OnScreenUtil;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public interface ApplicationComponent {

    Context getContext();
    GuideCore getGuideCore();
    Analytics getAnalytics();
    OkHttpClient getOkHttpClient();
    FeatureController getFeatureController();
    UserVoiceController getUserVoiceController();
    ColdStartReporter getColdStartReporter();
    RefreshReporter getRefreshReporter();
    KillSwitchController getKillSwitchController();
    Gson getGson();
    GuideNotificationManager getNotificationManager();
    LowRamDetector getLowRamDetector();
    NavigationFacade getNavigationFacade();
    OnScreenUtil getOnScreenUtil();

    /**
     * GuideApplication and ViewEpisodesModule are the only two classes this interface can inject
     * into; any other class must read objects through the getters.
     */
    void inject(GuideApplication application);
    void inject(ViewEpisodesModule viewEpisodesModule);
}
