/*
 * Declares a component contract with one injection method for DetailActivity and fourteen getters.
 * The getters expose dependencies ranging from the show listener and system bar offsets to the
 * video player manager and recycled view pool.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.detail.PagePresenter;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

/**
 * Injects a {@link DetailActivity} and exposes the dependencies it uses.
 */
public interface DetailActivityComponent2 {

    /**
     * Injects requirements into the provided {@link DetailActivity}.
     *
     * @param activity the DetailActivity that needs some values injected.
     */
    void inject(DetailActivity activity);

    /**
     * The same listener type that ListModule stores and ListPresenterFactory supplies.
     */
    PagePresenter.ShowListener getShowListener();

    SystemBarOffsets getSystemBarOffsets();

    BaseGuideActivity getBaseActivity();

    Tracker getTracker();

    WindowManager getWindowManager();

    /**
     * ActivityViewModule.provideRootView is one shown source of such a ViewGroup, found through
     * the activity's content view id.
     */
    ViewGroup getContainer();

    GuideCore getGuideCore();

    PlayerController getPlayerController();

    Navigator2 getNavigator();

    BcookieManager getBcookieManager();

    AppSettings getAppSettings();

    VideoPlayerManager getVideoPlayerManager();

    VideoPresenterCache getVideoPresenterCache();

    /**
     * ListModule.provideRecycledViewPool builds a pool of this type, capped at 20 trailer views.
     */
    RecyclerView.RecycledViewPool getRecycledViewPool();

}
