/*
 * Wraps moving a video to a target position as an Rx action for a profile transaction. This class
 * only carries the video and the index, and the transaction does the move.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.ProfileManager;

import rx.functions.Action1;

final class MoveAction implements Action1<ProfileManager.Transaction> {

    final WatchlistManager manager;
    final GsonBasicVideo video;
    final int index;

    MoveAction(WatchlistManager manager, GsonBasicVideo video, int index) {
        this.manager = manager;
        this.video = video;
        this.index = index;
    }

    @Override
    public void call(ProfileManager.Transaction transaction) {
        // The index is not checked here, so its valid range is whatever the transaction accepts.
        transaction.move(video, index);
    }

}
