package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide_core.GsonProfile;
import com.yahoo.mobile.client.android.guide_core.ProfileManager;

import rx.Observable;

import rx.functions.Func1;

/**
 * Commits the transaction and passes on the profile it emits, so it can be used as an Rx flatMap step.
 */
public final class CommitFunction implements Func1<ProfileManager.Transaction, Observable<GsonProfile>> {

    final WatchlistManager manager;

    public CommitFunction(WatchlistManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<GsonProfile> call(ProfileManager.Transaction transaction) {
        return transaction.commit();
    }

}
