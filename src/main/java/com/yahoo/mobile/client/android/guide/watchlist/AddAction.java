/*
 * Wraps adding one video at a given position as an Rx action, so a caller can apply it to a
 * profile transaction before the transaction is committed.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.ProfileManager;

import rx.functions.Action1;

final class AddAction implements Action1<ProfileManager.Transaction> {

    final WatchlistManager manager;
    final GsonBasicVideo video;
    final int index;

    AddAction(WatchlistManager manager, GsonBasicVideo video, int index) {
        this.manager = manager;
        this.video = video;
        this.index = index;
    }

    @Override
    public void call(ProfileManager.Transaction transaction) {
        // The index goes through unchanged; nothing here checks its range.
        transaction.add(video, index);
    }

}
