/*
 * Supplies a profile transaction once a bcookie is known. start() makes a fresh ReplaySubject. On
 * the first bcookie it opens a transaction, emits it and completes. Because the subject replays,
 * subscribers that arrive later still receive that one transaction.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.ProfileManager;

import rx.functions.Action1;
import rx.subjects.ReplaySubject;

/**
 * Manages watchlist profile transactions.
 * Starts a new ProfileManager transaction when the bcookie is ready.
 */
public final class WatchlistManager {

    final GuideCore guideCore;
    final BcookieManager repository;
    /**
     * Each start() replaces this subject, and holders of the old subject keep the old transaction.
     */
    public ReplaySubject<ProfileManager.Transaction> transactions;

    public WatchlistManager(GuideCore guideCore, BcookieManager repository) {
        this.guideCore = guideCore;
        this.repository = repository;
        start();
    }

    public void start() {
        final ReplaySubject<ProfileManager.Transaction> subject = ReplaySubject.create();
        transactions = subject;
        Action1<String> startTransaction = new Action1<String>() {
            @Override
            public void call(String bcookie) {
                subject.onNext(guideCore.startProfileTransaction(bcookie));
                subject.onCompleted();
            }
        };
        // first() takes just one bcookie, so each start() opens at most one transaction.
        repository.bcookieSubject.first().subscribe(startTransaction);
    }

}
