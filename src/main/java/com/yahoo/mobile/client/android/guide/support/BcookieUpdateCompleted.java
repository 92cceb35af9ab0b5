/*
 * Runs when the server accepts the bcookie change: it publishes the new value as current, then
 * saves it through the CookieStore.
 */
package com.yahoo.mobile.client.android.guide.support;

import rx.functions.Action1;

final class BcookieUpdateCompleted implements Action1 {
    final BcookieUpdater updater;

    BcookieUpdateCompleted(BcookieUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void call(Object o) {
        updater.manager.bcookieSubject.onNext(updater.newBcookie);
        updater.cookies.saveCookie(updater.newBcookie);
    }
}
