/*
 * Links a video controller to a host Activity that it holds only through a WeakReference, so the
 * controller never keeps the Activity alive. Resetting the toolbox turns keep-screen-on off for
 * that Activity and removes the controller from the window callback wrapper's focus targets.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.app.Activity;

import com.yahoo.mobile.client.android.yvideosdk.util.WindowCallbackWrapper;

import java.lang.ref.WeakReference;

public class ActivityViewController extends SdkViewController {
    public static final String TAG = ActivityViewController.class.getSimpleName();

    private WeakReference<Activity> activityRef;
    public WindowCallbackWrapper controller;

    protected ActivityViewController() {
        super(null);
    }

    @Override
    public final Activity getActivity() {
        // Returns null both when no Activity was ever bound and when the bound one has been
        // garbage collected.
        return this.activityRef == null ? null : this.activityRef.get();
    }

    public final boolean isBoundTo(Activity activity) {
        // A null argument never matches, even when nothing is bound.
        return (activity != null && this.getActivity() == activity);
    }

    @Override
    protected final void resetToolbox() {
        super.resetToolbox();

        final Activity a = getActivity();
        // Keep-screen-on is cleared only while the Activity is still reachable.
        if (a != null) {
            KeepScreenOnManager.getInstance().setKeepScreenOn(a, false);
        }

        updateSurfacePresenter();
    }

    public final void updateSurfacePresenter() {
        // Stop being a focus target of the window callback wrapper.
        if (controller != null) {
            controller.focusTargets.remove(this);
        }
    }
}
