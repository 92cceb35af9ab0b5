/*
 * Chooses one player from a movie's player list and works out whether it can be played. The
 * constructor runs pickPlayer, takes the chosen player's first URL and, for a PlayerWithOptions,
 * its first option URL as storeUrl. When nothing qualified it falls back to the first listed
 * player, then derives three GuideCore-based flags that isPlayable and isInstalledOnly combine.
 */
package com.yahoo.mobile.client.android.guide.support;

import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.player.PlayerWithOptions;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonPlayer;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.video.connect.sdk.Service;

import java.util.Collections;
import java.util.List;

public final class PlayerSelection {
    public GsonExtendedMovie.Player selectedPlayer;

    public String playerUrl = null;
    public String storeUrl = null;

    private final boolean hasHttpUrl;
    private final boolean playerInstalled;
    private final boolean appOnlyPlayer;

    private PlayerSelection(GuideCore core, PlayerController playerController, List<GsonExtendedMovie.Player> players) {
        selectedPlayer = pickPlayer(core, playerController, players);
        if (selectedPlayer != null) {
            playerUrl = selectedPlayer.getFirstUrl();
            if (selectedPlayer instanceof PlayerWithOptions) {
                storeUrl = ((PlayerWithOptions) selectedPlayer).getFirstOptionUrl();
            }
        }
        // fall back to the first player
        if (selectedPlayer == null && players != null && !players.isEmpty()) {
            selectedPlayer = players.get(0);
        }
        // The prefix check also accepts https URLs.
        hasHttpUrl = ((playerUrl != null) && playerUrl.startsWith("http"));
        playerInstalled = (selectedPlayer != null) && core.hasPlayerInstalled(selectedPlayer);
        if (selectedPlayer != null) {
            GsonPlayer player = core.getPlayer(selectedPlayer.getPlayerId());
            appOnlyPlayer = selectedPlayer != null && player != null && player.isAppOnly();
        } else {
            appOnlyPlayer = false;
        }
    }

    public static PlayerSelection fromPlayers(GuideCore core, PlayerController playerController, List<GsonExtendedMovie.Player> gsonPlayers) {
        return new PlayerSelection(core, playerController, gsonPlayers);
    }

    public static PlayerSelection fromPlayer(GuideCore core, PlayerController playerController, GsonExtendedMovie.Player player) {
        // A null player becomes an empty list, so both pickPlayer and the fallback leave
        // selectedPlayer null and every flag false.
        return player == null ? new PlayerSelection(core, playerController, Collections.<GsonExtendedMovie.Player>emptyList()) :
                new PlayerSelection(core, playerController, Collections.singletonList(player));
    }

    private static GsonExtendedMovie.Player pickPlayer(GuideCore core, PlayerController playerController, List<GsonExtendedMovie.Player> gsonPlayers) {
        GsonExtendedMovie.Player player = null;
        // Entries without a URL are skipped. The first installed or known-provider player wins at
        // once. Otherwise the first URL-bearing player is kept, and a later one replaces it only
        // when the kept one is app-only and the later one is not. For example, with none
        // installed, [A app-only, B, C] picks A, then B, and C does not replace B.
        for (GsonExtendedMovie.Player gsonPlayer : gsonPlayers) {
            String playerUrl = gsonPlayer.getFirstUrl();
            if (playerUrl != null && playerUrl.length() > 0) {
                if (core.hasPlayerInstalled(gsonPlayer) ||
                        playerController.hasMatch(Service.ofType(gsonPlayer.getPlayerId()))) {
                    // if the player is installed or matches one of
                    // our known providers, choose it
                    player = gsonPlayer;
                    break;
                } else if (player == null) {
                    player = gsonPlayer;
                } else {
                    GsonPlayer firstPlayer = core.getPlayer(player.getPlayerId());
                    GsonPlayer currPlayer = core.getPlayer(gsonPlayer.getPlayerId());
                    if (firstPlayer != null && currPlayer != null && firstPlayer.isAppOnly() && !currPlayer.isAppOnly()) {
                        // only replace if the chosen one is app-only and curr is not
                        player = gsonPlayer;
                    }
                }
            }
        }
        return player;
    }

    public boolean isPlayable() {
        // An app-only player needs both a URL and an installed app. Any other player is also
        // playable with just an http or https URL.
        boolean playable = (playerUrl != null && playerInstalled);
        if (!appOnlyPlayer) {
            playable = hasHttpUrl || playable;
        }
        return playable;
    }

    public boolean isInstalledOnly() {
        // True when the player is installed but has no URL to open.
        return playerUrl == null && playerInstalled;
    }
}
