/*
 * Handles taps on a player row: it logs an analytics event, then navigates in one of three ways
 * chosen by a PlayerActionController. onPlayerClick builds the controller from the single tapped
 * player, while onSubscriptionClick receives a ready one and marks the tap as a subscription for
 * logging. The same params map goes with every analytics call this handler makes.
 */
package com.yahoo.mobile.client.android.guide.watch;

import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide.utils.PlayerActionController;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonPlayer;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Map;

public class PlayerClickHandler {
    private final GuideCore core;
    private final NavigationFacade navigation;
    private final Analytics analytics;
    private final Map<String, Object> params;

    public PlayerClickHandler(GuideCore core, NavigationFacade navigation, Analytics analytics, Map<String, Object> params) {
        this.core = core;
        this.navigation = navigation;
        this.analytics = analytics;
        this.params = params;
    }

    public void onPlayerClick(View view, GsonExtendedMovie.Player player, String source, String type) {
        PlayerActionController actions = PlayerActionController.fromPlayer(core, player);
        handleClick(view, player, actions, source, type, false);
    }

    public void onSubscriptionClick(View view, GsonExtendedMovie.Player player, PlayerActionController actions, String source) {
        handleClick(view, player, actions, source, "subscription", true);
    }

    /**
     * Tracking runs before navigation, so the event is logged even if navigation throws.
     */
    private void handleClick(View view, GsonExtendedMovie.Player player, PlayerActionController actions, String source, String type, boolean subscription) {
        trackClick(player, source, type, subscription);

        // The cast needs the view's context to resolve to a BaseActivity, otherwise it throws
        // ClassCastException.
        BaseActivity activity = (BaseActivity) ContextUtils.getActivity(view);
        // With no URL but an installed app there is nothing to deep-link, so the app is launched
        // by its package name from the core's GsonPlayer entry.
        if (actions.isInstalledOnly()) {
            String appPackage = core.getPlayer(player.getPlayerId()).getAppPackage();
            navigation.openLaunchPackage(activity, appPackage);
        } else if (actions.canWatch()) {
            navigation.openDeeplink(activity, actions.getUrl());
        } else {
            // When neither launching nor watching is possible, the core's GsonPlayer entry for
            // this player id is handed to navigation.openPlayer.
            GsonPlayer awlPlayer = core.getPlayer(player.getPlayerId());
            navigation.openPlayer(activity, awlPlayer);
        }
    }

    /**
     * Subscription taps are logged as a movie play when source equals "movie", and as an episode
     * play for any other source, including null. All other taps log a player selection with the
     * install state, the row type and the first URL.
     */
    private void trackClick(GsonExtendedMovie.Player player, String source, String type, boolean subscription) {
        if (subscription) {
            if ("movie".equals(source)) {
                analytics.logMoviePlay(params, player.getServiceId(), player.getPlayerId());
            } else {
                analytics.logEpisodePlay(params, player.getServiceId(), player.getPlayerId());
            }
        } else {
            analytics.logPlaybackPlayerSelect(params, player.getServiceId(),
                    player.getPlayerId(), core.isAppInstalled(player), type, player.getFirstUrl());
        }
    }
}
