/*
 * Holds the core data source, navigator, player controller and tracker together in public, mutable
 * fields. The constructor fills them once, and LauncherDependenciesFactory hands the bundle on.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class LauncherDependencies {
    public GuideCore guideCore;


    public Navigator2 navigator;

    public PlayerController playerController;

    public Tracker tracker;

    /**
     * Stores each argument as given, with no null checks.
     */
    public LauncherDependencies(GuideCore guideCore, Navigator2 navigator, PlayerController playerController, Tracker tracker) {
        this.guideCore = guideCore;
        this.navigator = navigator;
        this.playerController = playerController;
        this.tracker = tracker;
    }
}
