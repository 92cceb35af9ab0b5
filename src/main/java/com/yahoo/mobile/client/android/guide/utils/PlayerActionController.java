/*
 * Decides which of a movie's players to act on and what a tap on it can do. The constructor picks
 * a player through choosePlayer, keeps that player's first URL, and falls back to the first player
 * in the list, without a URL, when none qualifies. It then derives three fixed flags from
 * GuideCore: whether the URL is web-based, whether the player's app is installed, and whether the
 * player is app-only. canWatch and isInstalledOnly combine these flags; instances come from
 * fromPlayers or fromPlayer.
 */
package com.yahoo.mobile.client.android.guide.utils;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonPlayer;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Collections;
import java.util.List;

public class PlayerActionController {
    private final boolean appOnly;
    private final boolean hasHttpUrl;
    private final boolean appAvailable;

    private String url;
    private GsonExtendedMovie.Player player;

    /**
     * When the fallback player is used, url stays null. Example: one player with an empty URL
     * whose app is installed gives choosePlayer null, player becomes that entry, url null and
     * appAvailable true, so isInstalledOnly returns true.
     */
    private PlayerActionController(GuideCore core, List<GsonExtendedMovie.Player> players) {
        url = null;
        player = choosePlayer(core, players);
        if (player != null) {
            url = player.getFirstUrl();
        }
        if (player == null && players != null && !players.isEmpty()) {
            player = players.get(0);
        }

        // The prefix test matches both "http" and "https" URLs.
        hasHttpUrl = (url != null && url.startsWith("http"));
        appAvailable = player != null && core.hasPlayerInstalled(player);
        if (player != null) {
            GsonPlayer gsonPlayer = core.getPlayer(player.getPlayerId());
            appOnly = gsonPlayer != null && gsonPlayer.isAppOnly();
        } else {
            appOnly = false;
        }
    }

    public static PlayerActionController fromPlayers(GuideCore core, List<GsonExtendedMovie.Player> players) {
        return new PlayerActionController(core, players);
    }

    /**
     * A null player becomes an empty list, which leaves player and url null and all three flags
     * false.
     */
    public static PlayerActionController fromPlayer(GuideCore core, GsonExtendedMovie.Player player) {
        return player == null ? new PlayerActionController(core, Collections.<GsonExtendedMovie.Player>emptyList())
                : new PlayerActionController(core, Collections.singletonList(player));
    }

    /**
     * Only players whose first URL is non-empty count. The first of these with an installed app
     * wins at once. Otherwise the earliest one is kept, and a later one replaces it only when both
     * have GsonPlayer entries, the kept one is app-only and the new one is not. Returns null when
     * no player has a URL.
     */
    private GsonExtendedMovie.Player choosePlayer(GuideCore core, List<GsonExtendedMovie.Player> players) {

        GsonExtendedMovie.Player selected = null;
        for (GsonExtendedMovie.Player player : players) {
            String url = player.getFirstUrl();
            if (url != null && url.length() > 0) {
                if (core.hasPlayerInstalled(player)) {
                    return player;
                }
                // keep the earlier player unless it is app only and the new one is not
                if (selected != null) {
                    GsonPlayer selectedPlayer = core.getPlayer(selected.getPlayerId());
                    GsonPlayer newPlayer = core.getPlayer(player.getPlayerId());
                    if (selectedPlayer == null || newPlayer == null ||
                            !selectedPlayer.isAppOnly() || newPlayer.isAppOnly()) {
                        // Reassigning the loop variable to the kept player lets the next line
                        // store the same selection back.
                        player = selected;
                    }
                }
                selected = player;
            }
        }
        return selected;
    }

    public boolean canWatch() {
        boolean validAndroidUrl = url != null && appAvailable;
        return appOnly ? validAndroidUrl : hasHttpUrl || validAndroidUrl;
    }

    public String getUrl() {
        return url;
    }

    public GsonExtendedMovie.Player getPlayer() {
        return player;
    }

    /**
     * True only in the fallback case: no usable URL, but the player's app is installed.
     */
    public boolean isInstalledOnly() {
        return url == null && appAvailable;
    }
}
