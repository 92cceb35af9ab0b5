/*
 * Application-wide lifecycle hook: when a guide activity resumes at least five minutes after the
 * last recorded pause, it asks the core whether the services have changed and sends the activity
 * home if they have. The check runs on an I/O thread and its result is handled on the main thread.
 * lastPausedAt and pendingSubscription are shared across all activities: a pause is recorded only
 * when no check is running, and a new check cancels one that is still running. Activities that are
 * not BaseGuideActivity are ignored on resume but still update the pause time.
 */
package com.yahoo.mobile.client.android.guide.services;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.PlaceholderHolder;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.RxUtils;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public final class ServiceRefreshOnResume implements Application.ActivityLifecycleCallbacks {
    /**
     * Five minutes in milliseconds, 300000.
     */
    private static final long REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(5);

    private final PlaceholderHolder placeholderHolder;
    private final GuideCore guideCore;
    
    /**
     * Starting one interval in the past makes the first resume run a check: with elapsedRealtime
     * at 1000 ms, 1000 - (-300000) = 301000, which is at least 300000.
     */
    private long lastPausedAt = -REFRESH_INTERVAL;
    private Subscription pendingSubscription;

    public ServiceRefreshOnResume(GuideCore guideCore, PlaceholderHolder placeholderHolder) {
        this.guideCore = guideCore;
        this.placeholderHolder = placeholderHolder;
    }

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override public void onActivityStarted(Activity activity) {
    }

    @Override public void onActivityResumed(Activity activity) {
        if(activity instanceof BaseGuideActivity) {
            final BaseGuideActivity baseGuideActivity = (BaseGuideActivity) activity;
            // elapsedRealtime counts from boot and keeps running during deep sleep, so wall-clock
            // changes do not affect the interval.
            long now = SystemClock.elapsedRealtime();
            if(now - lastPausedAt >= REFRESH_INTERVAL) {
                // Unsubscribing the older check means its result is never delivered, so only the
                // newest check can send the activity home.
                if(pendingSubscription != null) {
                    pendingSubscription.unsubscribe();
                }
                pendingSubscription =
                        guideCore.hasServicesChanged()
                                .compose(RxUtils.<Boolean>subscribeOnIoThread()).compose(RxUtils.<Boolean>ObserveOnMainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override public void call(Boolean changed) {
                                        if(changed) {
                                            baseGuideActivity.returnToHome();
                                        }
                                        // Clearing the field lets the next pause be recorded
                                        // again.
                                        pendingSubscription = null;
                                    }
                                }, new Action1<Throwable>() {
                                    @Override public void call(Throwable error) {
                                        // Marks the check finished, as on success.
                                        pendingSubscription = null;
                                    }
                                });
            }
        }
    }

    @Override public void onActivityPaused(Activity activity) {
        // While a check is pending the pause time stays unchanged, so the next resume still
        // measures from the earlier pause and starts another check.
        if(pendingSubscription == null) {
            lastPausedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override public void onActivityStopped(Activity activity) {
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override public void onActivityDestroyed(Activity activity) {
    }
}
