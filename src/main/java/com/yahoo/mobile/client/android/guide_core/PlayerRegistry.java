/*
 * Holds the current players in a copy-on-write list, so readers can iterate while setPlayers
 * refills it. It also finds a player by app package, returning null for a null or empty package
 * name or when no player matches.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class PlayerRegistry {

    List<GsonPlayer> players = new CopyOnWriteArrayList<GsonPlayer>();

    final void setPlayers(List<GsonPlayer> playerList) {
        // Players with neither an app package nor a fallback URL are left out of the list.
        players.clear();
        for (int i = 0, nPlayers = playerList.size(); i < nPlayers; ++i) {
            GsonPlayer player = playerList.get(i);
            if (player.hasAppPackage() || player.hasFallbackUrl()) {
                players.add(player);
            }
        }
    }

    public final GsonPlayer findPlayerByAppPackage(String pkg) {
        if (pkg == null || pkg.length() <= 0) {
            return null;
        }
        for (GsonPlayer player : players) {
            if (pkg.equals(player.getAppPackage())) {
                return player;
            }
        }
        return null;
    }
}
