/*
 * Carries a player list, license, program type and analytics map fixed at construction, and
 * returns the first three unchanged. It also builds a LinearLayoutManager for a given activity,
 * and a PlayerClickHandler that pairs the injected GuideCore, NavigationFacade and Analytics with
 * the stored analytics map.
 */
package com.yahoo.mobile.client.android.guide.inject;

import android.support.v7.widget.LinearLayoutManager;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.watch.PlayerClickHandler;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.List;
import java.util.Map;

public class WatchModule {

    /**
     * players and license are package-private, unlike the other two fields, so code in the same
     * package can read them directly.
     */
    final List<GsonExtendedMovie.Player> players;
    final String license;
    private final String programType;
    private final Map<String, Object> analyticsParams;

    public WatchModule(
            final List<GsonExtendedMovie.Player> players,
            final String license,
            final String programType,
            final Map<String, Object> analyticsParams) {
        this.players = players;
        this.license = license;
        this.programType = programType;
        this.analyticsParams = analyticsParams;
    }

    @PerWatch
    String getLicense() {
        return license;
    }

    @PerWatch
    String getProgramType() {
        return programType;
    }

    @PerWatch
    List<GsonExtendedMovie.Player> getPlayers() {
        return players;
    }

    @PerWatch
    LinearLayoutManager provideLinearLayoutManager(final BaseActivity activity) {
        // A new LinearLayoutManager is built on each call.
        return new LinearLayoutManager(activity);
    }

    @PerWatch
    PlayerClickHandler providePlayerClickHandler(
            GuideCore guideCore,
            NavigationFacade navigationFacade,
            Analytics analytics
    ) {
        // analyticsParams comes from the module, not from the parameters, so every handler made by
        // this module shares that one map.
        return new PlayerClickHandler(guideCore, navigationFacade, analytics, analyticsParams);
    }
}
