package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoState;

/**
 * Reopens a host's video full screen: FullscreenVideoActivity rebuilds the player from the state
 * captured here.
 */
public final class PresentationLauncher {
    /** Named, not linked: the activity's screen classes stay out of the SDK core. */
    private static final String FULLSCREEN_ACTIVITY = "com.yahoo.mobile.client.android.yvideosdk.ui.presentation.FullscreenVideoActivity";

    private final Activity activity;
    private final boolean interactive;
    private final String experienceName;

    public PresentationLauncher(Activity activity, boolean interactive, String experienceName) {
        this.activity = activity;
        this.interactive = interactive;
        this.experienceName = experienceName;
    }

    /**
     * Does nothing without an activity or without a video to capture.
     */
    public final void launch(SdkViewController host) {
        VideoState state = host.buildPlaybackEvent(0);
        if (activity == null || state == null) {
            return;
        }
        Bundle stateBundle = new Bundle();
        state.saveToBundle(stateBundle, false);
        Intent intent = new Intent().setClassName(activity, FULLSCREEN_ACTIVITY);
        intent.putExtra("yahoo.video_player_expn", experienceName);
        intent.putExtra("yahoo.video_player_state", stateBundle);
        intent.putExtra("yahoo.system_ui_visible", interactive);
        activity.startActivity(intent);
    }
}
