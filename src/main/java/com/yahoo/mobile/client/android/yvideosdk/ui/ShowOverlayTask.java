package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.view.View;

/**
 * Makes the overlay's view visible once a container for it is available.
 * It is posted to the main thread when the overlay's view does not exist yet.
 */
public final class ShowOverlayTask implements Runnable {
    final private OverlayContainer overlay;
    final private OverlayType type;
    /**
     * The provider is asked for a container only when the task runs, not when it is created.
     */
    private OverlayEntry.ContainerProvider factory;

    ShowOverlayTask(OverlayEntry.ContainerProvider factory, OverlayContainer overlay, OverlayType type) {
        this.factory = factory;
        this.overlay = overlay;
        this.type = type;
    }

    @Override
    public final void run() {
        // Without a container this run does nothing and is not posted again, so the view stays as
        // it was.
        if (factory.getContainer(overlay) != null) {
            overlay.getView().setVisibility(View.VISIBLE);
        }
    }
}
