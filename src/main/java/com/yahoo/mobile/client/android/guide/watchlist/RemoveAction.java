/*
 * Wraps removing one video as an Rx action for a profile transaction. It is applied to a
 * transaction the same way as AddAction and MoveAction.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.ProfileManager;

import java.util.Collections;

import rx.functions.Action1;

final class RemoveAction implements Action1<ProfileManager.Transaction> {

    final WatchlistManager manager;
    final GsonBasicVideo video;

    RemoveAction(WatchlistManager manager, GsonBasicVideo video) {
        this.manager = manager;
        this.video = video;
    }

    @Override
    public void call(ProfileManager.Transaction transaction) {
        // remove takes a collection, so the single video is wrapped in an immutable one-element
        // set.
        transaction.remove(Collections.singleton(video));
    }

}
