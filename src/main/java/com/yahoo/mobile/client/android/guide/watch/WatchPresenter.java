/*
 * Connects WatchModel to WatchView: it loads players as soon as it is built and again after state
 * is restored. Saving and restoring the scroll state is passed to the view.
 */
package com.yahoo.mobile.client.android.guide.watch;

import android.os.Bundle;

import com.yahoo.mobile.client.android.guide.inject.PerWatch;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.List;

import rx.functions.Action1;

@PerWatch
public class WatchPresenter {
    private final WatchModel model;
    private final WatchView view;

    public WatchPresenter(WatchModel model, WatchView view) {
        this.model = model;
        this.view = view;
        // Loading starts in the constructor, so the view must already be fully set up when the
        // presenter is built.
        loadPlayers();
    }

    public void saveState(Bundle bundle) {
        view.saveState(bundle);
    }

    public void restoreState(Bundle bundle) {
        view.restoreState(bundle);
        // Players were delivered before the state arrived; deliver them again so it is applied.
        loadPlayers();
    }

    public void loadPlayers() {
        // toList gathers every emitted player, so the view gets one setPlayers call with the whole
        // sorted list.
        model.observePlayers().toList().subscribe(new Action1<List<GsonExtendedMovie.Player>>() {
            @Override
            public void call(List<GsonExtendedMovie.Player> players) {
                view.setPlayers(players);
            }
        });
    }
}
