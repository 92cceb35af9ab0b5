package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide_core.ProfileManager;

import rx.functions.Func1;

/**
 * Commits the transaction and passes on its Boolean result, so it can be used as an Rx map step.
 */
public final class CommitFunction implements Func1<ProfileManager.Transaction, Boolean> {

    final WatchlistManager manager;

    public CommitFunction(WatchlistManager manager) {
        this.manager = manager;
    }

    @Override
    public Boolean call(ProfileManager.Transaction transaction) {
        return transaction.commit();
    }

}
