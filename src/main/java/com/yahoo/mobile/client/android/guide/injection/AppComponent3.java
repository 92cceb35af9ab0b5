/*
 * Declares the app-wide dependency graph as an interface. Its three inject methods take an
 * existing object and supply its dependencies. The remaining methods hand out shared app-level
 * objects such as the Context, GuideCore, the HTTP client, tracking, settings and navigation
 * helpers. Nothing here builds those objects: an implementation backs each method, and other code
 * reaches these dependencies through the getters instead of creating them.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.Context;

import com.yahoo.mobile.client.android.guide.DeepLinkActivity;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.navigation.UserVoiceLauncher;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.tracking.MemoryAwareTracker;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.detail.EpisodesViewHolder;
import com.yahoo.mobile.client.android.guide.support.ActivityManagerHolder;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.support.CookieStore;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import okhttp3.OkHttpClient;

/**
 * A component shared among all activities within the application, exposing the app-wide
 * dependencies and injecting the application-level classes.
 */
public interface AppComponent3 {
    /**
     * The three inject methods return nothing and work on the object passed in, so the caller must
     * already hold the EpisodesViewHolder, DeepLinkActivity or GuideApplication instance.
     */
    void injectEpisodesViewHolder(EpisodesViewHolder epi);
    void injectDeepLinkActivity(DeepLinkActivity activity);
    void injectGuideApplication(GuideApplication guideApplication);
    Context getContext();
    GuideCore getGuideCore();
    com.yahoo.mobile.client.android.guide.player.PlayerController getPlayerController();
    Tracker getTracker();
    OkHttpClient getHttpClient();
    /**
     * Named getBuildFlags but typed FeatureFlags; callers read the subscribe, purchase and rent
     * switches through it.
     */
    FeatureFlags getBuildFlags();
    UserVoiceLauncher getUserVoiceLauncher();
    StartupTimer getStartupTimer();
    MemoryAwareTracker getMemoryAwareTracker();
    ExperimentSettings getExperimentSettings();
    PushTopicRegistrar getPushTopicRegistrar();
    ActivityManagerHolder getActivityManagerHolder();
    Navigator2 getNavigator();
    ViewVisibility getViewVisibility();
    CookieStore getCookieStore();
    BcookieManager getBcookieManager();
    AppSettings getAppSettings();
    VideoPlayerManager getVideoPlayerManager();
    com.yahoo.mobile.client.android.guide.state.VideoPresenterCache getVideoPresenterCache();
}
