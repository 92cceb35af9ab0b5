/*
 * Lightbox presentation bound to an activity. Its click host reports that activity as the context,
 * falling back to the base context when the activity is null, and finishes the activity on
 * onFinish. When the transition state is 1, runStep runs the base step and then starts
 * LightboxActivity with an intent built for this presentation.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.app.Activity;
import android.content.Context;

import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxActivity;
import com.yahoo.mobile.client.share.logging.Log;

public class LightboxPresentation extends Presentation {
    private static final String TAG = LightboxPresentation.class.getSimpleName();

    private Activity activity;

    protected LightboxPresentation(final Activity activity, boolean interactive, String driverName) {
        super(activity, driverName);
        tag = "lightbox_mode";
        this.activity = activity;
        this.interactive = interactive;
        setClickListener(new UiHost.ContextUiHost(activity) {
            @Override
            public final Context getContext() {
                return LightboxPresentation.this.activity != null ? LightboxPresentation.this.activity : super.getContext();
            }

            @Override
            public final void onFinish() {
                if (LightboxPresentation.this.activity != null) {
                    LightboxPresentation.this.activity.finish();
                }
            }
        });
    }

    @Override
    public final void runStep(TransitionTask what) {
        Log.debug(TAG, "performTransition");
        // With transition state 1 but no activity, neither the base step nor the launch runs. Any
        // other state only runs the base step.
        if (transitionState == 1) {
            if (this.activity != null) {
                super.runStep(what);
                Log.debug(TAG, "Launch new activity for " + presentationHost.videoInfo.getVideoId());
                activity.startActivity(LightboxActivity.createIntent(activity.getApplicationContext(), this));
            }
        } else {
            super.runStep(what);
        }
    }
}
