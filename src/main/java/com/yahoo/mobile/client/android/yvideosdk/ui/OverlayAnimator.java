package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.animation.ObjectAnimator;
import android.os.Handler;

public final class OverlayAnimator {

    /**
     * new Handler() binds to the looper of the thread that creates the entry, so the show task
     * runs on that thread.
     */
    final Handler handler;
    final Runnable showTask;
    final ObjectAnimator fadeAnimator;
    final OverlayContainer overlay;

    /*
     * Each OverlayEntry holds its own animator, used for fading its view in and out, and its
     * own ShowOverlayTask, which is posted when the view to show does not exist yet.
     */


    OverlayAnimator(OverlayEntry.ContainerProvider factory, final OverlayContainer overlay, final OverlayType overlayType) {
        // Each entry gets its own handler, animator and show task. Replacing an entry in
        // OverlayManager creates a fresh set.
        this(overlay, new Handler(), new ObjectAnimator(), new ShowOverlayTask(factory, overlay, overlayType));
    }

    private OverlayAnimator(OverlayContainer overlay, Handler handler, ObjectAnimator animator, Runnable showRunnable) {
        this.handler = handler;
        this.showTask = showRunnable;
        this.overlay = overlay;
        this.fadeAnimator = animator;
    }
}
