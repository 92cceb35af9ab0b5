/*
 * Declares what an activity-level object graph hands out: the activity and its views, tracking,
 * navigation, settings, cookies, video and image helpers, and an RxLifecycle provider. It also has
 * one method that fills a SearchActivity's injected fields. Callers get each dependency from its
 * getter. DaggerAppComponent implements every method: it caches objects built from the activity
 * and forwards app-wide ones to AppComponent3 on each call.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.SearchActivity;
import com.yahoo.mobile.client.android.guide.tracking.MemoryAwareTracker;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.navigation.NavigationDrawer;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.support.CookieStore;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import rx.subscriptions.CompositeSubscription;

public interface AppComponent {

    /**
     * Unlike the getters, this fills an existing object's fields instead of returning one, so call
     * it before SearchActivity reads them.
     */
    void injectSearchActivity(SearchActivity searchActivity);

    /**
     * In DaggerAppComponent this returns the same cached activity on every call.
     */
    BaseGuideActivity getActivity();

    SystemBarOffsets getSystemBarOffsets();

    Tracker getTracker();

    Navigator2 getNavigator();

    GuideCore getGuideCore();

    VideoPlayerManager getVideoPlayerManager();

    VideoPresenterCache getVideoPresenterCache();

    /**
     * One CompositeSubscription shared by everything built from this component, the search adapter
     * included, so unsubscribing it ends all subscriptions added to it.
     */
    CompositeSubscription getSubscriptions();

    ImageLoader getImageLoader();

    WindowManager getWindowManager();

    ViewGroup getRootView();

    LayoutInflater getLayoutInflater();

    PlayerController getPlayerController();

    StartupTimer getStartupTimer();

    MemoryAwareTracker getMemoryAwareTracker();

    FeatureFlags getFeatureFlags();

    Resources getResources();

    GridLayoutManager getLayoutManager();

    AppSettings getAppSettings();

    CookieStore getCookieStore();

    ViewVisibility getViewVisibility();

    ExperimentSettings getExperimentSettings();

    BcookieManager getBcookieManager();

    /**
     * Emits ActivityEvent values so Rx streams can be bound to the activity's lifecycle through
     * RxLifecycle.
     */
    LifecycleProvider<ActivityEvent> getLifecycleProvider();

    android.support.v4.app.FragmentManager getFragmentManager();

    Toolbar getToolbar();

    PushTopicRegistrar getPushTopicRegistrar();

    NavigationDrawer getNavigationDrawer();
}
