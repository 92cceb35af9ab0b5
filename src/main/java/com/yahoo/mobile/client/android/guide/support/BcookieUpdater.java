/*
 * Runs for each profile emitted after the bcookie fetch and decides whether the server needs the
 * stored value swapped for the fetched one.
 */
package com.yahoo.mobile.client.android.guide.support;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.functions.Action1;

final class BcookieUpdater implements Action1 {
    final BcookieManager manager;
    final String existingBcookie;
    final String newBcookie;
    final GuideCore core;
    final CookieStore cookies;

    BcookieUpdater(BcookieManager manager, String existingBcookie, String newBcookie, GuideCore core, CookieStore cookies) {
        this.manager = manager;
        this.existingBcookie = existingBcookie;
        this.newBcookie = newBcookie;
        this.core = core;
        this.cookies = cookies;
    }

    @Override
    public void call(Object o) {
        // Only a stored value that differs from the fetched one triggers updateBCookie, whose
        // success goes to BcookieUpdateCompleted and whose error goes to BcookieUpdateError. With
        // nothing stored, or an equal value, the fetched one is saved directly.
        if (existingBcookie != null && !newBcookie.equals(existingBcookie)) {
          core.updateBCookie(existingBcookie, newBcookie)
                  .subscribe(new BcookieUpdateCompleted(BcookieUpdater.this),
                          new BcookieUpdateError(BcookieUpdater.this));
        } else {
            cookies.saveCookie(newBcookie);
        }
    }
}
