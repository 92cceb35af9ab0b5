/*
 * Turns the injected player list into an Observable for the watch screen. It drops players the
 * core has no entry for, sorts players with an installed app ahead of the rest, and emits them one
 * at a time. Nothing runs until something subscribes, and each subscription repeats the whole
 * pipeline against the core's current state.
 */
package com.yahoo.mobile.client.android.guide.watch;

import com.yahoo.mobile.client.android.guide.inject.PerWatch;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

@PerWatch
public class WatchModel {
    private final List<GsonExtendedMovie.Player> players;
    private final String source;
    private final GuideCore core;

    public WatchModel(List<GsonExtendedMovie.Player> players, String source, GuideCore core) {
        this.players = players;
        this.source = source;
        this.core = core;
    }

    public Observable<GsonExtendedMovie.Player> observePlayers() {
        return Observable.from(players)
                .filter(new Func1<GsonExtendedMovie.Player, Boolean>() {
                    @Override
                    public Boolean call(GsonExtendedMovie.Player player) {
                        return core.getPlayer(player.getPlayerId()) != null;
                    }
                })
                .toSortedList(new Func2<GsonExtendedMovie.Player, GsonExtendedMovie.Player, Integer>() {
                    @Override
                    public Integer call(GsonExtendedMovie.Player player1, GsonExtendedMovie.Player player2) {
                        boolean appavailable1 = core.hasPlayerInstalled(player1);
                        boolean appavailable2 = core.hasPlayerInstalled(player2);
                        if (appavailable1 && !appavailable2) {
                            return -1;
                        }
                        if (!appavailable1 && appavailable2) {
                            return 1;
                        }
                        return 0;
                    }
                })
                .flatMap(new Func1<List<GsonExtendedMovie.Player>, Observable<GsonExtendedMovie.Player>>() {
                    @Override
                    public Observable<GsonExtendedMovie.Player> call(List<GsonExtendedMovie.Player> players) {
                        return Observable.from(players);
                    }
                });
    }
}
