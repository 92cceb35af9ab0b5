/*
 * Holds the list of known players and answers lookups over it by service id, package name or
 * player id. Results come either as plain values or as Observables that stream the list on
 * subscription.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/* package */ class PlayerProvider {

    /* package */ void setPlayers(List<GsonPlayer> players) {
        // The list is replaced in place, so lists returned earlier by getPlayers see the new
        // contents.
        this.players.clear();

        for (int i = 0, playersSize = players.size(); i < playersSize; i++) {
            GsonPlayer player = players.get(i);
            if (player.hasAppPackage() || player.hasFallbackUrl()) {
                this.players.add(player);
            }
        }
    }

    Observable<GsonPlayer> observeByServiceId(final String id) {
        return observePlayers()
                .filter(new Func1<GsonPlayer, Boolean>() {
                    @Override
                    public Boolean call(GsonPlayer gsonPlayer) {
                        // Exact match ignoring case, unlike findPlayersByServiceId, which is
                        // case-sensitive and matches substrings.
                        return gsonPlayer.getServiceId().equalsIgnoreCase(id);
                    }
                });
    }

    List<GsonPlayer> findPlayersByServiceId(String serviceId) {
        final List<GsonPlayer> list = new ArrayList<>();
        for (GsonPlayer player : players) {
            // For "abc" this also matches a player whose service id is "abcd".
            if (player.getServiceId().contains(serviceId)) {
                list.add(player);
            }
        }
        return list;
    }

    public Observable<GsonPlayer> observePlayers() {
        return Observable.from(players);
    }
    private ArrayList<GsonPlayer> players = new ArrayList<>();

    public List<GsonPlayer> getPlayers() {
        // Returns the live list, not a copy, so callers see later setPlayers changes.
        return players;
    }

    // Package
    public GsonPlayer findPlayerByPackage(String playerPackage) {
        // A null or empty package name returns null without scanning.
        if (playerPackage == null || (playerPackage.length() < 1)) {
            return null;
        }
        final int playersSize = players.size();
        for (int i = 0; i < playersSize; i++) {
            GsonPlayer player = players.get(i);
            final String gsonPlayerPackage = player.getAppPackage();
            // The first player with this package wins if several share it.
            if (playerPackage.equals(gsonPlayerPackage)) {
                return player;
            }
        }
        return null;
    }

    // Id
    public GsonPlayer findPlayerById(String id) {
        if (id == null) {
            return null;
        }
        for (GsonPlayer player : players) {
            if (id.equals(player.getId())) {
                return player;
            }
        }
        return null;
    }
}
