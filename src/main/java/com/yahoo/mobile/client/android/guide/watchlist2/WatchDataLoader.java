/*
 * Builds the ordered player list from a PlayerListMerger and feeds it both to tracking and to the
 * list view's adapter. Loading starts in the constructor and can be repeated by calling load().
 * The filtered and sorted stream is cached, so the tracking pass and the display pass share one
 * evaluation. The display pass moves to the Android main thread before it touches the adapter,
 * then restores any saved scroll state.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie.Player;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class WatchDataLoader {

    private static final String TAG = WatchDataLoader.class.getSimpleName();

    private final PlayerListMerger source;
    public final GenericListView listView;
    private final Tracker api;
    private final Map<String,Object> params;

    public WatchDataLoader(
            PlayerListMerger filterSource,
            GenericListView listView,
            Tracker api,
            Map<String,Object> params) {
        source = filterSource;
        this.listView = listView;
        this.api = api;
        this.params = params;
        // Called last because load() uses every field, so all of them must be assigned first.
        load();
    }

    public final void load() {
        // cache() lets both subscriptions below reuse one pass over source.players; without it,
        // each subscribe would filter and sort again.
        Observable<Player> filtered = Observable.from(source.players)
                .filter(new PlayerListMerger$3(source))
                .toSortedList(new PlayerListMerger$2(source))
                .flatMap(new PlayerListMerger$1(source))
                .cache();
        // Tracking sends the player ids joined by commas, so ids p1 and p2 give "p1,p2", together
        // with the source's section.
        filtered.map(new Func1<Player,String>() {
            @Override
            public String call(Player player) {
                return player.getPlayerId();
            }
        }).toList().subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                api.trackPlaybackView(params, StringUtils.join(strings, ","), source.section);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Tracking failures are ignored.
            }
        });
        // Only the finished list is delivered, and on the main thread, because the adapter and
        // layout manager are UI objects.
        filtered.toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Player>>() {
            @Override
            public void call(List<Player> players) {
                GenericListView view = listView;
                WatchServiceAdapter adapter = view.adapter;
                // Replaces the rows rather than appending, so repeated load() calls don't
                // duplicate them.
                adapter.players.clear();
                adapter.players.addAll(players);
                adapter.notifyDataSetChanged();
                // Restore the saved scroll position once the data is in place
                if (view.savedState != null) {
                    // Applied after notifyDataSetChanged so the restored position refers to the
                    // new rows; clearing it stops a later load from jumping back.
                    view.layoutManager.onRestoreInstanceState(view.savedState);
                    view.savedState = null;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The throwable is not logged, and the adapter keeps its previous contents.
                Log.error(TAG, "Failed to retrieve watch data");
            }
        });
    }

}
