/*
 * Player copy that can carry a list of options and exposes the first option URL found in that
 * list.
 */
package com.yahoo.mobile.client.android.guide.player;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie.Player;

import java.util.List;

public final class PlayerWithOptions extends Player {

    /**
     * Stays null when the one-argument constructor is used.
     */
    private List<Player.Options> options = null;

    public PlayerWithOptions(Player rawPlayer, List<Options> options) {
        super(rawPlayer);
        this.options = options;
    }

    public PlayerWithOptions(Player rawPlayer) {
        super(rawPlayer);
    }

    /**
     * Skips options whose URL is null: for URLs [null, "a", "b"] it returns "a", and null options
     * give null.
     */
    public final String getFirstOptionUrl() {
        if (options != null) {
            for (Options option : options) {
                if (option.getUrl() != null) {
                    return option.getUrl();
                }
            }
        }
        return null;
    }

}
