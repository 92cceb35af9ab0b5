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
     * Getters expose the dependencies this component holds. Whether repeated calls return one
     * instance depends on the implementing class.
     */
    PagePresenter.ShowListener getPresenter();

    SystemBarOffsets getDataProvider();

    BaseGuideActivity getBaseActivity();

    Tracker getAnalytics();

    WindowManager getWindowManager();

    ViewGroup getContainer();

    GuideCore getGuideCore();

    /**
     * Several getter names differ from their return types. Callers must go by the type.
     */
    PlayerController getSettings();

    Navigator2 getNavigator();

    BcookieManager getDataSource();

    AppSettings getImageLoader();

    VideoPlayerManager getVideoPlayerManager();

    VideoPresenterCache getCarouselState();

    RecyclerView.RecycledViewPool getRecycledViewPool();

}
