/*
 * Reports a failed server bcookie change through ErrorHandler, naming both values; nothing is
 * published or saved on this path.
 */
package com.yahoo.mobile.client.android.guide.support;

import rx.functions.Action1;

final class BcookieUpdateError implements Action1 {
    final BcookieUpdater updater;

    BcookieUpdateError(BcookieUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void call(Object o) {
        ErrorHandler.reportError((Throwable) o, "Original bcookie: " + updater.existingBcookie + ", new bcookie: " + updater.newBcookie);
    }
}
