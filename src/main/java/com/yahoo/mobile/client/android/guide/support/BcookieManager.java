/*
 * Keeps two RxJava BehaviorSubjects of bcookie strings, so each subscriber first receives the
 * latest value and then any later ones. The constructor publishes any stored value right away,
 * then fetches one asynchronously through YIDCookie. On success it publishes the fetched value and
 * loads a profile for the stored value, or the fetched one if none is stored. It hands the result
 * to BcookieUpdater, which may swap the value on the server and persists the new one.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.text.TextUtils;

import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.snoopy.YIDCookie;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopyError;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;

import rx.subjects.BehaviorSubject;

/**
 * Manages the current bcookie state.
 * Other classes can subscribe to bcookieSubject, which pushes the current bcookie,
 * or can subscribe to yidCookieSubject, which pushes every bcookie served to the app
 */
public final class BcookieManager {
    public BehaviorSubject<String> bcookieSubject = BehaviorSubject.create();
    public BehaviorSubject<String> yidCookieSubject;

    public BcookieManager(final CookieStore cookieStore, final GuideCore guideCore) {
        // Seeded with YIDCookie's current value, so subscribers receive one even before the fetch
        // below completes.
        yidCookieSubject = BehaviorSubject.create(YIDCookie.getBcookie());

        final String storedBcookie = trimBcookie(cookieStore.preferences.getString("BCOOKIE", null));
        if (storedBcookie != null) {
            bcookieSubject.onNext(storedBcookie);
        }
        YIDCookie.fetchBcookie(new YIDCookie.SnoopyGetBcookieCallBack() {
            @Override
            public void onBcookieResult(String bcookie, YSNSnoopyError ysnSnoopyError) {
                if(ysnSnoopyError == null) {
                    bcookie = trimBcookie(bcookie);
                    yidCookieSubject.onNext(bcookie);
                    // With no stored value, the fetched one becomes current immediately; otherwise
                    // bcookieSubject keeps the stored value until BcookieUpdateCompleted replaces
                    // it.
                    if (storedBcookie == null) {
                        bcookieSubject.onNext(bcookie);
                    }
                    String bcookieToUpdate = storedBcookie != null ? storedBcookie : bcookie;
                    guideCore.getProfile(bcookieToUpdate)
                            .doOnError(ErrorHandler.errorTracker(bcookieToUpdate))
                            .subscribe(
                                    new BcookieUpdater(BcookieManager.this, storedBcookie, bcookie, guideCore, cookieStore),
                                    new BcookieLoadError(BcookieManager.this, storedBcookie, bcookie));
                } else {
                    // On fetch failure neither subject is updated; the error's name is reported as
                    // a silent exception.
                    RuntimeException ex = new RuntimeException(ysnSnoopyError.name());
                    YCrashManager.getInstance().handleSilentException(ex);
                }
            }
        });
    }

    /**
     * Turns empty or null into null and drops everything from the first ';' on, so "abc; path=/"
     * gives "abc".
     */
    static String trimBcookie(String bcookie) {
        if (TextUtils.isEmpty(bcookie)) {
            bcookie = null;
        } else if (bcookie.contains(";")) {
            bcookie = bcookie.substring(0, bcookie.indexOf(';'));
        }
        return bcookie;
    }

}
