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
     * Getter names do not match their return types; read the type, not the name.
     */
    void injectEpisodesViewHolder(EpisodesViewHolder epi);
    void injectDeepLinkActivity(DeepLinkActivity activity);
    void injectGuideApplication(GuideApplication guideApplication);
    Context getContext();
    GuideCore getGuideCore();
    com.yahoo.mobile.client.android.guide.player.PlayerController getGuideUtils();
    Tracker getAnalytics();
    OkHttpClient getHttpClient();
    FeatureFlags getBuildFlags();
    UserVoiceLauncher getDataStore();
    /**
     * For example, getTracker returns a StartupTimer, getBeaconTracker a MemoryAwareTracker and
     * getFeatureFlags a PushTopicRegistrar, while FeatureFlags comes from getBuildFlags.
     */
    StartupTimer getTracker();
    MemoryAwareTracker getBeaconTracker();
    ExperimentSettings getHeaderProvider();
    PushTopicRegistrar getFeatureFlags();
    ActivityManagerHolder getAccountManager();
    /**
     * Likewise getAppSettings yields Navigator2, and AppSettings comes from getPlayerConfig.
     */
    Navigator2 getAppSettings();
    ViewVisibility getImageLoader();
    CookieStore getVideoCache();
    BcookieManager getNetworkMonitor();
    AppSettings getPlayerConfig();
    VideoPlayerManager getVideoPlayerManager();
    com.yahoo.mobile.client.android.guide.state.VideoPresenterCache getPushRegistry();
}
