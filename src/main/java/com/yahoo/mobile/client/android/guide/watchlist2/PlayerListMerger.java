/*
 * Merges two player lists once, at construction, through PlayerMerger.mergePlayers, and keeps the
 * result with the section and core. The numbered helper classes read guideCore from this object to
 * sort and filter players.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import com.yahoo.mobile.client.android.guide.player.PlayerMerger;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.List;

/**
 * Holds the merged players of two lists for a section.
 */
public final class PlayerListMerger {
    /**
     * Holds whatever mergePlayers returned, and nothing in this class changes it afterwards.
     */
    final List<GsonExtendedMovie.Player> players;
    final String section;
    final GuideCore guideCore;

    public PlayerListMerger(
            List<GsonExtendedMovie.Player> players,
            List<GsonExtendedMovie.Player> otherPlayers,
            String section,
            GuideCore guideCore) {
        this.players = PlayerMerger.mergePlayers(players, otherPlayers);
        this.section = section;
        this.guideCore = guideCore;
    }
}
