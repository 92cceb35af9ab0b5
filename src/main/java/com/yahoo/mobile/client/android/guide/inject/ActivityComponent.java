/*
 * Declares the objects one activity can obtain from its dependency graph as no-argument getters,
 * plus two inject methods that fill a MoodActivity or a SearchActivity. It carries the same
 * @PerActivity annotation that ActivityModule puts on its provider methods. Some of its types,
 * such as GuideCore, Analytics, FeatureController and NavigationFacade, are also exposed by
 * ApplicationComponent. Others, such as the toolbar, container view and grid layout manager, come
 * from ActivityModule, which builds them from one activity.
 */
package com.yahoo.mobile.client.android.guide.inject;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.FeatureController;
import com.yahoo.mobile.client.android.guide.MoodActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.SearchActivity;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.analytics.ColdStartReporter;
import com.yahoo.mobile.client.android.guide.drawer.DrawerController;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.mood.MoodPresenter;
import com.yahoo.mobile.client.android.guide.notification.GuideNotificationManager;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;
import com.yahoo.mobile.client.android.guide.utils.KillSwitchController;
import com.yahoo.mobile.client.android.guide.utils.LowRamDetector;
import com.yahoo.mobile.client.android.guide.utils.OnScreenUtil;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.subscriptions.CompositeSubscription;

/**
 * Activity scoped component to provide dependencies for Activities in the Guide application
 */
@PerActivity
public interface ActivityComponent {
    FullBleedHelper getFullBleedHelper();
    Analytics getAnalytics();
    CompositeSubscription getSubscriptions();
    ImageLoader getImageLoader();
    WindowManager getWindowManager();
    ViewGroup getContainerView();
    GuideCore getGuideCore();
    ColdStartReporter getColdStartReporter();
    FeatureController getFeatureController();
    FragmentManager getFragmentManager();
    GuideNotificationManager getNotificationManager();
    /**
     * ActivityModule finds the toolbar and the container view in the activity's layout, so they
     * can only be resolved once that layout is in place.
     */
    Toolbar getToolbar();
    DrawerController getDrawerController();
    MoodPresenter getMoodPresenter();
    KillSwitchController getKillSwitchController();
    LowRamDetector getLowRamDetector();
    NavigationFacade getNavigationFacade();
    LayoutInflater getLayoutInflater();
    BaseActivity getActivity();
    OnScreenUtil getOnScreenUtil();
    GridLayoutManager getGridLayoutManager();

    /**
     * Each inject overload takes one concrete activity type; an activity class not listed here,
     * including BaseActivity itself, has no inject method on this interface.
     */
    void inject(MoodActivity moodActivity);
    void inject(SearchActivity searchActivity);
}
