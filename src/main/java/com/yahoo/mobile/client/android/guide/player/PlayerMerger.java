/*
 * Attaches options to players by matching player ids. Each input player becomes a
 * PlayerWithOptions, in the same order, carrying the options of the entry with the same id, or
 * none.
 */
package com.yahoo.mobile.client.android.guide.player;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlayerMerger {

    public static List<Player> mergePlayers(List<Player> players, List<Player> options) {
        List<Player> result = new ArrayList<Player>();
        // If options repeat an id, the later entry wins because put overwrites.
        Map<String, Player> optionMap = new HashMap<String, Player>();
        for (Player player : options) {
            optionMap.put(player.getPlayerId(), player);
        }
        for (Player player : players) {
            if (optionMap.containsKey(player.getPlayerId())) {
                result.add(new PlayerWithOptions(player, optionMap.get(player.getPlayerId()).getOptions()));
            } else {
                // A player with no matching id keeps null options, so its getFirstOptionUrl
                // returns null.
                result.add(new PlayerWithOptions(player));
            }
        }
        return result;
    }

}
