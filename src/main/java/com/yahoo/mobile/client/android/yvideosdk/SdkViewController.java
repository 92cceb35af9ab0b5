package com.yahoo.mobile.client.android.yvideosdk;

import android.content.Context;

/**
 * A VideoToolbox that passes its ad controls on when presenters switch and
 * unregisters itself from the SDK core when destroyed.
 */

public class SdkViewController extends VideoToolbox {
    SdkViewController(Context context) {
        super(context);
    }

    @Override
    public final void switchPresenters() {
        super.switchPresenters();

        if (activeControls != null) {
            activeControls.setStateFrom(adControls);
        }
    }

    /**
     * Forgets the current video, so the next load fetches the one the input options name.
     */
    public final void clearVideo() {
        cancelPendingRequests();
        videoInfo = null;
    }

    /**
     * Shows the poster overlay of the active presentation while the video loads.
     */
    public final void showLoading() {
        if (activeControls != null) {
            activeControls.setOverlayVisible(true);
        }
    }

    /**
     * Nothing to load: only the poster overlay shows.
     */
    public final void showEmptyState() {
        showLoading();
    }

    @Override
    public final void destroy() {
        super.destroy();
        SdkCore.getInstance().lifecycleObservers.removeReferent(this);
    }
}
